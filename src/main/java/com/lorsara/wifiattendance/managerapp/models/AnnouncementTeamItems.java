package com.lorsara.wifiattendance.managerapp.models;

import java.io.Serializable;

/**
 * Item type of the team announcement list.
 */
public class AnnouncementTeamItems implements Serializable {
}
