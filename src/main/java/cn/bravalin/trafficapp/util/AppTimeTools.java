/*
 * Turns programme times given as "HH:mm" into timestamps for today, to get a programme's length in
 * minutes and whether it is on now; an end earlier than the start is taken to cross midnight. It
 * also maps the weekday to 1..7 and parses full date-time strings.
 */
package cn.bravalin.trafficapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppTimeTools {
	
	
	private static SimpleDateFormat DATE_YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
	
	private static SimpleDateFormat DATE_YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
	
	
	public static int getProgramTimeLong(String start,String end){
		int sub_time = 0;
		try {
			String formated_start = DATE_YYYYMMDD.format(new Date())+" "+start;
			String formated_end = DATE_YYYYMMDD.format(new Date())+" "+end;
			long timestamp_start = DATE_YYYYMMDDHHMM.parse(formated_start).getTime();
			long timestamp_end = DATE_YYYYMMDDHHMM.parse(formated_end).getTime();
			// An end before the start means the programme runs past midnight: "23:30" to "00:30"
			// moves the end a day on, which gives 60 minutes.
			if(timestamp_end < timestamp_start){
				timestamp_end += 24L*60*60*1000;
			}
			// The cast applies to the difference before the division. The difference is always
			// under one day (86,400,000 ms), which fits in an int.
			sub_time = (int) (timestamp_end-timestamp_start)/1000/60;
			
		} catch (Exception e) {
		}
		
		// Any parse failure leaves 0.
		return sub_time;
	}
	
	public static boolean checkProgramPlaying(String start,String end){
		boolean isPlaying = false;
		
		try {
			String formated_start = DATE_YYYYMMDD.format(new Date())+" "+start;
			String formated_end = DATE_YYYYMMDD.format(new Date())+" "+end;
			long timestamp_start = DATE_YYYYMMDDHHMM.parse(formated_start).getTime();
			long timestamp_end = DATE_YYYYMMDDHHMM.parse(formated_end).getTime();
			
			long now = new Date().getTime();
			if(timestamp_end < timestamp_start){
				// Overnight slot: "22:00" to "02:00" counts as playing at 23:00 or at 01:00 by
				// today's clock. In the same-day branch both bounds are exclusive, so a time
				// exactly at the start returns false.
				isPlaying = now > timestamp_start || now < timestamp_end;
			}else if(now > timestamp_start && now < timestamp_end){
				isPlaying = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isPlaying;
	}
	
	
	/**
	 * Returns Monday as 1 through Sunday as 7, unlike Calendar, where Sunday is 1.
	 */
	public static int getCurrentWeekDay(){
		int value = 0;
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		
			case Calendar.SUNDAY:
				value = 7;
				break;
			case Calendar.MONDAY:
				value = 1;
				break;
			case Calendar.TUESDAY:
				value = 2;
				break;
			case Calendar.WEDNESDAY:
				value = 3;
				break;
			case Calendar.THURSDAY:
				value = 4;
				break;
			case Calendar.FRIDAY:
				value = 5;
				break;
			case Calendar.SATURDAY:
				value = 6;
				break;
			default:
				value = 0;
				break;
		}
		
		return value;
	}
	
	
	/**
	 * Expects "yyyy-MM-dd HH:mm" in the default time zone, and returns 0 if parsing fails.
	 */
	public static long timestampForDate(String theDate){
		long timestamp = 0;
		try {
			timestamp = DATE_YYYYMMDDHHMM.parse(theDate).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}
}
