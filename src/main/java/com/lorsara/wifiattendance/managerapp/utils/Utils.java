package com.lorsara.wifiattendance.managerapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lorsara.wifiattendance.managerapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Utils {

	private static final int TYPE_LIST = 0;
	private static Date date1;
	private static Date date2;
	private static int Hours;
	private static int Mins;
	private static int seconds;
	private static int dayVal;
	private static String currentTime,posDiff;



	/**
	 * Method used to return the Demo Configuration Params to setup Views
	 * 
	 * @param type
	 *            Type for which params are to be returned eg
	 *            {@link #TYPE_LIST}
	 * @param mContext
	 *            Context
	 */
	public static DemoConfiguration getDemoConfiguration(final int type,
			final Context mContext) {

		DemoConfiguration demoConfiguration = null;
		switch (type) {
		case TYPE_LIST:
			demoConfiguration = new DemoConfiguration();
			demoConfiguration.setStyleResource(R.style.AppTheme);
			demoConfiguration.setLayoutManager(new LinearLayoutManager(mContext));
			break;
		// Any type other than TYPE_LIST returns null.
		default:
			break;
		}
		return demoConfiguration;
	}

	/**
	 * Computes the difference between the given time and the current time
	 * as "H:M:S".
	 * @param startDate time in "yyyy-MM-dd'T'HH:mm:ss" (UTC)
	 * @return the difference, or "NA"
	 */
	public static String getUpdatedDifference(String startDate){
		SimpleDateFormat parce=new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
		Date date = new Date();
		parce.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
		String str_time = parce.format(date);
		Log.e("str time IST", str_time);

		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
		SimpleDateFormat formatUTCTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		formatUTCTime.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date aDate = null;
		if (TimeZone.getTimeZone("Asia/Calcutta") != null) {
			try {
				aDate = formatter.parse(str_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			currentTime = formatUTCTime.format(aDate);


		}
		Log.d("current Time",currentTime);
		Log.d("timeIn",startDate);
		try {
			date1 = formatUTCTime.parse(startDate);
			date2 = formatUTCTime.parse(currentTime);
			
			Log.d("current Time",String.valueOf(date2.getTime()));
			Log.d("timeIn",String.valueOf(date1.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
			return "NA";
		}
		if(date1 != null && date2 != null){
			// Both strings were parsed with the UTC formatter, so this is startDate minus the
			// current time in milliseconds, less a further 19000 ms, before it is split into
			// parts.
			long mills = date1.getTime() - 19000 - date2.getTime();
			Hours = (int) (mills/(1000 * 60 * 60));
			Mins = (int) (mills % (1000*60*60));
			seconds = (int) ((mills/1000)%60);
			Mins= Mins/ (60 * 1000);
		}

		// Java division and % keep the sign of the dividend, so a negative difference makes every
		// non-zero part negative. Negating each gives the magnitude, e.g. -5,430,000 ms becomes
		// "1:30:30".
		if (String.valueOf(Hours).contains("-")||String.valueOf(Mins).contains("-")||String.valueOf(seconds). contains("-")){
			posDiff=Hours*-1+":"+Mins*-1+":"+seconds*-1;
		}else {
			if (date1 != null && date2 != null){
				posDiff=Hours+":"+Mins+":"+seconds;
			}else {
				posDiff = "NA";
			}
		}
		return posDiff;
	}

	/**
	 * Converts an "H:M" duration into a percentage of a 9 hour day.
	 * @param recentCheckLength duration as "H:M"
	 * @return non-negative percentage
	 */
	public static int getProgress(String recentCheckLength) {
		int lPer = 0;
		if (recentCheckLength != null && !recentCheckLength.equals("")){
			String[] hmsTime=recentCheckLength.split(":");
			String hours=hmsTime[0];
			String mins=hmsTime[1];
			// Needs at least one ":" and integer parts, or split/parseInt throws. Any third
			// (seconds) field is ignored.
			double totalMins= (Integer.parseInt(hours)*60) +Integer.parseInt(mins);
			// 540 minutes is a 9 hour day. Example: "4:30" gives 270 / 540 = 0.5, so the result is
			// 50. Values over 9 hours give more than 100.
			float perDay=(float) (totalMins/540);
			double percent=perDay;
			percent=percent*100;
			lPer= (int) percent;
			// A negative duration such as "-2:00" gives -22, which is returned as 22. The result
			// is truncated toward zero, never rounded.
			if (String.valueOf(lPer).contains("-")){
				lPer = lPer * -1;
				return lPer;
			}else {
				return lPer;
			}
		}

		return lPer;
	}

	/**
	 * Method to convert String to JSON Object
	 * 
	 * @param str
	 *            Input String
	 */
	public static JSONObject objectToJSONObject(Object str) {

		JSONObject jsonObject = null;
		try {
			// Returns null when the text is a JSON array, a bare value or malformed. A null
			// argument throws at toString().
			Object jobj = new JSONTokener(str.toString()).nextValue();
			if (jobj instanceof JSONObject) {
				jsonObject = (JSONObject) jobj;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * check network connectivity
	 * 
	 * @param mContext
	 * @return true if connected over wifi or mobile data
	 */
	public static boolean isConnected(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (manager != null) {
			info = manager.getActiveNetworkInfo();
		}

		// Only Wi-Fi and mobile networks count. Any other active network type, or no
		// ConnectivityManager, returns false.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return info.isConnected() && info.isAvailable();
		}

		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// we are connected to a network
			return info.isConnected() && info.isAvailable();
		}
		return false;
	}

	/**
	 * check email Id format
	 *
	 * @param target
	 * @return true if the email format is valid
	 */
	public static boolean isEmailValid(String target) {
		// The pattern must match the whole string. A null target throws instead of returning
		// false.
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Returns the device's Android ID.
	 * @param context
	 */
	public static String getdeviceMacId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}


	/**
	 * Method to reformat a "dd MMM yyyy" date
	 */
	public static String formatDate(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"dd MMM yyyy");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"dd MMM yyyy");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a server date as "dd MMM"
	 */
	public static String formatServerDate(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"dd MMM");

			// No zone is set, so parsing and formatting both use the device default zone and the
			// day shown matches the input's date. Returns "" when the input does not match.
			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a server date with slashes as "dd MMM"
	 */
	public static String formatServerDateWithSlash(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"yyyy/MM/dd'T'HH:mm:ss");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"dd MMM");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a server date as "dd MMM yyyy"
	 */
	public static String formatServerDateWithYear(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"dd MMM yyyy");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}

	/**
	 * Method to format a "dd MMM yyyy" date without the year
	 */
	public static String formatDateWOYear(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"dd MMM yyyy");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"dd MMM");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a "dd MM yyyy" date as "MMM dd"
	 */
	public static String formatDatefromOYear(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"dd MM yyyy");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"MMM dd");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a "yyyy-MM-dd" date as "MMM dd"
	 */
	public static String formatDateFrom(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"MMM dd");

			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}
	/**
	 * Method to format a "yyyy-MM-dd" date as "yyyy/MM/dd"
	 */
	public static String formatDateFromInput(String mDateInput) {
		String mFormattedDate = "";
		try {
			final SimpleDateFormat aDateInputFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			final SimpleDateFormat aDateOutputFormat = new SimpleDateFormat(
					"yyyy/MM/dd");



			final Date date = aDateInputFormat.parse(mDateInput);
			mFormattedDate = aDateOutputFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mFormattedDate;
	}



	public static String getAddressFromLatLong(Context context,double latitude, double longitude) {
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		String address = null;
		try {
			List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
			if(addressList !=null && addressList.size()!=0) {
				address = addressList.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return address;
	}

	/**
	 * get s_date object from string
	 */
	public static Calendar getDateFromString(String dateNew) {
		Calendar calendar = null;
		try {
			if (dateNew != null  ) {
				calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
				// The server string is read as UTC. The returned Calendar still uses the device
				// zone for field access.
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date = sdf.parse(dateNew);
				calendar.setTime(date);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed string, yields null, the same as a null input.
			// Callers must null-check.
			calendar = null;
		}

		return calendar;
	}

	/**
	 * get s_date object from string with slash
	 */
	public static Calendar getDateFromStringWithSlash(String dateNew) {
		Calendar calendar = null;
		try {
			if (dateNew != null  ) {
				calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date = sdf.parse(dateNew);
				calendar.setTime(date);


			}
		} catch (Exception e) {
			e.printStackTrace();
			calendar = null;
		}

		return calendar;
	}

	/**
	 *
	 * @param startDate
	 * @param endDate
	 * @return absolute difference in milliseconds between startDate & endDate
	 */
	public static long daysBetween(Calendar startDate, Calendar endDate) {
		// The result is in milliseconds, not days, and is never negative. Divide by 86,400,000 for
		// whole days, e.g. 172,800,000 ms is 2 days.
		return Math.abs(endDate.getTimeInMillis() - startDate.getTimeInMillis());
	}

	/**
	 * get time string from calendar
	 * @param dateNew
	 * @return time as "hh:mm a"
	 */
	public static String getTimeFromCal(Calendar dateNew) {
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
		return formatter.format(dateNew.getTime());
	}

	/**
	 * Method to get shift time from string
	 */
	public static Calendar getDateFromStringShift(String log) {
		Calendar calendar = null;
		try {
			if (log != null) {
				calendar = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",
						Locale.ENGLISH);



				// The pattern has only time fields, so SimpleDateFormat fills the date as 1
				// January 1970 in the default zone. Compare only hour and minute against calendars
				// built elsewhere.
				Date date = sdf.parse(log);
				calendar.setTime(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
			calendar = null;
		}
		return calendar;
	}

	/**
	 * Method to display short month name
	 * @param date
	 * @return month and year as "MMM yyyy"
	 */
	public static String getShortMonthNameWithYear(Calendar date) {
		String result = "";
		if (date != null) {
			try {
				result = new SimpleDateFormat("MMM yyyy").format(date.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	public static boolean isTablet(Context context) {
		// Large and extra-large screens are treated as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Method to remove the keyboard
	 * @param mContext
	 */
	public static void hideKeyboard(Activity mContext) {

		try {

			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			View view = mContext.getCurrentFocus();
			if (view == null) {
				// With no focused view, a fresh detached View keeps the call from dereferencing
				// null. Its window token is null.
				view = new View(mContext);
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showKeyboard(Activity mContext, EditText editText) {
		try {
			((InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideKeyBoard(Activity mContext) {
		try {
			mContext.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * compute angles for performance pie chart; the last slice takes the remainder of 360
	 * @param value percentages
	 * @return angles in degrees
	 */
	public static ArrayList<Float> getAttendanceProgress(ArrayList<Float> value) {

		ArrayList<Float> attendanceVal = new ArrayList<Float>();

		float pVal=0;
		for (int i = 0; i < value.size(); i++) {
			if(i==value.size()-1) {
				// The last percentage is never read. Its slice is whatever is left of 360 after
				// the earlier slices, or 0 once they reach 360. Example: [25, 50, 25] gives [90,
				// 180, 90]. A one-element list gives [360] and an empty list gives [].
				attendanceVal.add((pVal <360)? (360 - pVal) :0);
			} else {
				float val = value.get(i).floatValue();
				// A percentage becomes degrees of a full circle, so 25 becomes 90.
				val = 360*val/100;
				pVal = pVal + val;
				attendanceVal.add(val);
			}
		}
		return attendanceVal;
	}

	/**
	 * Method to display local image in imageview
	 * @param mContext
	 * @param imageBitmap
	 * @param image
	 */
	public static void setAddedImage(Context mContext, Bitmap imageBitmap, ImageView image) {

		if (imageBitmap != null) {
			Glide
					.with(mContext)
					.load(imageBitmap)
					.apply(new RequestOptions()
							.dontAnimate()
							.signature(
									new ObjectKey(System
											.currentTimeMillis() / (1000 * 60 * 60 * 24))))
					.into(image);

		} else {
			// With no bitmap, the view keeps its current image and only its background turns grey.
			image.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.grey, null));
		}
	}

	public static void showToast(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * get byte array from bitmap
	 * @param bmp
	 * @return PNG bytes
	 */
	public static byte[] getFileDataFromBitmap(Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
	/**
	 * get byte array from imageUri
	 * @param context
	 * @param imgUri
	 * @return file bytes, or null on failure
	 */
	public static byte[] getFileDataFromUri(Context context,Uri imgUri) {
		try{
			InputStream fileInputStream = context.getContentResolver().openInputStream(imgUri);
			ByteArrayOutputStream resultArrayOutputStream = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Copies in 1 KB chunks until read() returns -1. Any exception, including a Uri the
			// resolver cannot open, yields null.
			while (-1 != (n = fileInputStream.read(buf)))
				resultArrayOutputStream.write(buf, 0, n);
			return resultArrayOutputStream.toByteArray();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;

	}
	public static String getCurrentTime() {
		// Locale.ENGLISH keeps the AM/PM marker English on any device, matching the pattern and
		// locale getDateFromStringShift parses.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * method to convert date to specific format
	 * @param dateFormat
	 * @return date as "dd MMM yyyy", or null on failure
	 */
	public static String getDateFormatDDMMMYYYT(String dateFormat) {

		String require_date = null;
		try {
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
			time.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date_call =	time.parse(dateFormat);
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

			require_date = formatter.format(date_call);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return  require_date;
	}

	/**
	 * method to convert date to local timezone
	 * @param dateFormat
	 * @return converted date, or null on failure
	 */
	public static String editProfileTimezone(String dateFormat) {

		String require_date = null;
		try {
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			// The input is read as GMT and written in the device's default zone with the same
			// pattern. Example: 10:00:00 becomes 15:30:00 on a +05:30 device.
			time.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date_call =	time.parse(dateFormat);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

			require_date = formatter.format(date_call);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return  require_date;
	}

	/**
	 * method to convert date from one pattern to another
	 * @param dateFormat
	 * @return converted date, or null on failure
	 */
	public static String changeDateFormatByTimeZone(String dateFormat,String inputPattern, String outputPattern) {

		String require_date = null;
		try {
			SimpleDateFormat time = new SimpleDateFormat(inputPattern);
			// Both formats use the device default zone and locale, so the instant is not shifted
			// between zones. Only the pattern changes.
			Date date_call =	time.parse(dateFormat);
			SimpleDateFormat formatter = new SimpleDateFormat(outputPattern);

			require_date = formatter.format(date_call);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return  require_date;
	}

	/**
	 * Set image in glide without compress
	 * Method to set prof pic in image view
	 */
	public static void setProfileImage(Context mContext, String image, ImageView mItemPersonal) {
		if(image!=null && !image.equals("")) {
			Glide
					.with(mContext)
					.load(image)
					.apply(new RequestOptions()
							.placeholder(R.drawable.dummy_profile)
							.error(R.drawable.dummy_profile)
							.signature(
									new ObjectKey(System
											.currentTimeMillis() / (1000 * 60 * 60 * 24))))
					.into(mItemPersonal);

		} else {
			Glide.with(mContext)
					.load(R.drawable.dummy_profile)
					.apply(new RequestOptions()
							.placeholder(R.drawable.dummy_profile)
							.error(R.drawable.dummy_profile))
					.into(mItemPersonal);
		}
	}

	/**
	 * Set image in glide without compress
	 * Method to set prof pic in image view
	 */

	public static void setProfileImageAlt(Context mContext, String image, ImageView mItemPersonal) {
		if(image!=null && !image.equals("")) {
			Glide
					.with(mContext)
					.load(image)
					.apply(new RequestOptions()
							.placeholder(R.drawable.user_dummy_pic)
							.error(R.drawable.user_dummy_pic)
							.signature(
									new ObjectKey(System
											.currentTimeMillis() / (1000 * 60 * 60 * 24))))
					.into(mItemPersonal);
		} else {
			Glide.with(mContext)
					.load( R.drawable.user_dummy_pic)
					.apply(new RequestOptions()
							.placeholder(R.drawable.user_dummy_pic)
							.error(R.drawable.dummy_profile))
					.into(mItemPersonal);
		}

	}
	/**
	 * Set image in glide without compress
	 * Method to set prof pic in image view
	 */

	public static void loadGlideImage(Context mContext, String image, ImageView mItemPersonal) {
		if(image!=null && !image.equals("")) {
			Glide
					.with(mContext)
					.load(image)
					.apply(new RequestOptions()
							.placeholder(R.drawable.user_dummy_pic)
							.error(R.drawable.user_dummy_pic)
							.signature(
									new ObjectKey(System
											.currentTimeMillis() / (1000 * 60 * 60 * 24))))
					.into(mItemPersonal);

		} else {
			Glide.with(mContext)
					.load(R.drawable.user_dummy_pic)
					.apply(new RequestOptions()
							.placeholder(R.drawable.user_dummy_pic)
							.error(R.drawable.user_dummy_pic))
					.into(mItemPersonal);
		}

	}

	/**
	 * Method to check string empty or not
	 * @param value
	 * @return the value, or "" if empty
	 */

	public static String stringEmpty (String value) {
		// TextUtils.isEmpty treats null and "" alike, so the result is never null.
		if (TextUtils.isEmpty(value)){
			return "";
		} else {
			return value;
		}
	}

	/**
	 * Method used to return the string from date &month name(jan,feb,march..)
	 *
	 */

	public static String getMonthYearName(final String yyyyMMDD) {
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(yyyyMMDD);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns "" instead of null when the input is not "yyyy-MM-dd".
		return date != null ? new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date) : "";
	}

}
