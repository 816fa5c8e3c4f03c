/*
 * Empty FileProvider subclass; DocumentViewer builds content URIs for downloaded files with it.
 */
package com.lorsara.wifiattendance.managerapp.media_picker;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
