/*
 * Formats and parses dates with SimpleDateFormat and turns timestamps into Chinese labels for
 * elapsed or remaining time. Each formatting or parsing method builds its own formatter, except
 * getDate(String), which uses the static formatters. The relative-time methods share the
 * second-based constants below, where a month is 30 days and a year is 12 such months. Parsing
 * failures are caught and printed, then a fallback value is returned: an empty string, the current
 * time, null, the unchanged input or a default number, depending on the method.
 */
package com.quatato.duanzi.phone.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	public static final String PATTERN_YMD = "yyyy-MM-dd";

	public static final String PATTERN_HMS = "HH:mm:ss";

	public static final String PATTERN_HM = "HH:mm";

	public static final String PATTERN_MDY = "MM/dd/yyyy";

	public static final String PATTERN_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	public static final String PATTERN_MD = "MM-dd";

	public static final String PATTERN_DISPMDY = "yy'年'MMMd'日'";

	public static final String PATTERN_DISPMDYHM = "yy'年'MMMd'日' HH'时'mm'分'";

	public static final String PATTERN_FYMDHMS = "yyyy/MM/dd";

	public static final String PATTERN_MDYHMS = "MM/dd/yyyy HH:mm:ss";


	/**
	 * Spans are counted in seconds, so callers divide millisecond timestamps by 1000 before
	 * comparing with these.
	 */
	final static private long ONE_MINUTE = 60 ;
	final static private long ONE_HOUR = 3600 ;
	final static private long ONE_DAY = 86400 ;
	/**
	 * 30 days; ONE_YEAR below is 12 of these, which is 360 days.
	 */
	final static private long ONE_MONTH = 2592000 ;
	final static private long ONE_YEAR = 31104000 ;
    /** 格式化日期字符串(yyyy-MM-dd HH:mm:ss) */
    private static final SimpleDateFormat dateFormater_hms =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 格式化日期字符串(yyyy-MM-dd) */
    private static final SimpleDateFormat dateFormater_nohms =
            new SimpleDateFormat("yyyy-MM-dd");
    /** 格式化日期字符串(EEE MMM dd HH:mm:ss z yyyy)，美国标准 */
    private static final SimpleDateFormat dateFormater_us =
    		new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);  
    
    /**
     * Returns an empty string when the pattern is invalid or formatting throws.
     */
    public static String getString(Date date, String pattern){
		String result = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
			result = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    public static String getString(Date date){
    	return getString(date, PATTERN_YMDHMS);
    }

    public static String getDateString(Date date){
        return getString(date, PATTERN_YMD);
    }
    public static Date toDate(String sdate) {
        return toDate(sdate, DateUtil.PATTERN_YMD);
    }
    /**
     * On any failure this returns the current time rather than null, so callers always get a
     * non-null Date.
     */
    public static Date toDate(String sdate, String pattern) {
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            date = dateFormat.parse(sdate);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }
    
    /**
     * Tries the full yyyy-MM-dd HH:mm:ss form first, then the US form. Returns null for empty
     * input or when both parses fail.
     */
    public static Date getDate(String date) {
    	Date d = null;
    	if(!TextUtils.isEmpty(date)) {
    		try {
    			d = dateFormater_hms.parse(date);
    		} catch (ParseException e) {
    			try {
    				d = dateFormater_us.parse(date);
    			} catch (ParseException e1) {
    				e1.printStackTrace();
    			}
    		}
    	}
        return d;
    }
    
    /**
     * Returns -1 only for empty input, because toDate never returns null. Any later current year
     * or month caps the result at 31. Otherwise it gives today's day of month minus the parsed
     * one, floored at 0. For example, parsing day 5 of the current month on day 12 gives 7.
     */
    public static int getDayNums(String dateStr) {
    	int nums = -1;
    	if(!TextUtils.isEmpty(dateStr)) {
    		Date date = DateUtil.toDate(dateStr);
    		if(date != null) {
    			Calendar c = Calendar.getInstance();
    			// Date.getYear counts from 1900 and Date.getMonth is zero-based like
    			// Calendar.MONTH, so both differences compare like with like.
    			int diffYear = c.get(Calendar.YEAR) - (date.getYear()+1900);
    			int diffMouth = c.get(Calendar.MONTH) - date.getMonth();
    			if(diffYear>0 || diffMouth>0) {
    				nums = 31;
    			} else {
    				int day = c.get(Calendar.DATE) - date.getDate();
    				if(day>0) {
    					nums = day;
    				} else {
    					nums = 0;
    				}
    			}
    		}
    	}
    	return nums;
    }
    
    /**
     * Months and days are not zero-padded, so month 3 appears as "3", not "03".
     */
    public static String getDate() {
    	return new StringBuilder(DateUtil.getYear()).append("-").append(DateUtil.getMonth())
    			.append("-").append(DateUtil.getDay()).toString();
    }
    
    public static String getDateAndMinute() {
    	Calendar calendar = Calendar.getInstance();
    	SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	return simple.format(calendar.getTime());
    }
    
    public static String getFullDate() {
    	Calendar calendar = Calendar.getInstance();
    	SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return simple.format(calendar.getTime());
    }
    
    /**
     * 判断消息发送时间是否超过5分钟
     * @param date
     * @return
     */
    public static boolean isOverFireMin(String date) {
    	boolean result = false;
    	try {
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Returns true when more than 300000 ms (5 minutes) have passed since the parsed time.
			// It stays false if parsing fails.
			if(System.currentTimeMillis()-simple.parse(date).getTime()>(1000*60*5)) {
				result = true;
			} else {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return result;
    }
    
    public static int getOverFireMinNumber(String date) {
    	// The base page size is 20, scaled ×2, ×4 or ×7 by the minutes since date. It stays 20 if
    	// parsing fails.
    	int pageszie = 20;
		try {
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Elapsed whole minutes. For example, 400 minutes passes the >300 test but not >480,
			// giving 80.
			long time = (System.currentTimeMillis() -simple.parse(date).getTime())/(60*1000);
			if(time>480) {
				pageszie = 20*7;
			} else if(time>300) {
				pageszie = 20*4;
			} else if(time>60) {
				pageszie = 20*2;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return pageszie;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into a relative label such as "2小时前" for 7200 s elapsed.
     * Input older than ONE_YEAR, or input that fails to parse, is returned unchanged.
     */
    public static String getDateString(String datetime){
        try
        {
        	
        	SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simple.parse(datetime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            long time = date.getTime() / 1000;
            Date  dateNow = new Date();
            long timeNow = dateNow.getTime() / 1000;
            long  timeSince = timeNow - time;


            if( timeSince <= ONE_MINUTE){
            	datetime = "刚刚";
            }else if( timeSince <= ONE_HOUR ){
            	datetime = timeSince/ONE_MINUTE + "分钟前";

            }else if( timeSince <= ONE_DAY  ){
            	datetime = timeSince/ONE_HOUR  + "小时前";
            }
           else if( timeSince <= ONE_DAY * 2  ){
                // Between 24 and 48 hours ago: if the current hour is earlier than the stored
                // hour, the moment fell two calendar days back, so it is labelled "前天" instead of
                // "昨天".
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY))
                    datetime = "前天";
                else
                    datetime = "昨天";
            }else if( timeSince <= ONE_DAY * 3  ){
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY))
                    datetime = "3天前";
                else
                    datetime = "前天";
            }else if( timeSince <= ONE_MONTH ){
                // Whole elapsed days, bumped by one when the current clock hour is earlier than
                // the stored one, so that the count matches calendar days.
                long days = timeSince/ONE_DAY;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY))
                    days ++;
                datetime = days + "天前";
            }else if( timeSince <= ONE_YEAR ){

                  // Whole 30-day months. The remaining days are computed but not shown in the
                  // label.
                  long months = timeSince/ONE_MONTH;
                  long days = (timeSince % ONE_MONTH)/ONE_DAY;
                  datetime = months + "个月前";
            }
        }catch( ParseException e ){
            e.printStackTrace();
        }

        return datetime;
    	};


    /**
     * 结束时间倒计时
     * @param date 结束时间
     * @return
     */
    public static String fromDeadline(Date date){
    	String datetime  ="";

    	// Seconds left until the deadline, broken into days, hours and minutes. For example, 90061
    	// s gives 1天1小时1分钟 (90061/86400=1, 3661/3600=1, 61/60=1).
    	long endTime = date.getTime() / 1000;
    	Date  dateNow = new Date();
        long timeNow = dateNow.getTime() / 1000;
    	long  timeSince = endTime - timeNow;

    	if( timeSince <= ONE_HOUR  ){  //小于等于一小时 精确到分钟,

    		datetime = "只剩下" + timeSince/ONE_MINUTE + "分钟";

		}else if (timeSince  <= ONE_DAY   ) { //一小时到一天之内 精确到小时+分钟

			datetime = "只剩下" + timeSince/ONE_HOUR  + "小时" + timeSince%ONE_HOUR / ONE_MINUTE + "分钟";

		}else { // 大于一天的 精确到天+小时+分钟

			long day = (timeSince) / ONE_DAY;
			long hour = timeSince%ONE_DAY / ONE_HOUR;
			long minute = timeSince%ONE_DAY%ONE_HOUR / ONE_MINUTE ;
			datetime = "只剩下" + day + "天" + hour + "小时" + minute + "分钟";
		}
    	return datetime;
    }

    /**
     * Describes the time elapsed since date, with more units the older it is. The hour and minute
     * parts are leftovers of the elapsed time, not clock times.
     */
    public static String toToday(Date date){
    	String datetime  ="";

    	long time = date.getTime() / 1000;
    	Date  dateNow = new Date();
        long timeNow = dateNow.getTime() / 1000;
    	long  timeSince = timeNow - time;


    	if( timeSince <=  ONE_HOUR){  //小于等于一小时 精确分钟
    		datetime = timeSince/ONE_MINUTE + "分钟";

		}else if ( timeSince <= ONE_DAY  ) { //一小时到一天之内 精确到小时+分钟
			datetime = timeSince/ONE_HOUR  + "小时" + timeSince%ONE_HOUR / ONE_MINUTE + "分钟";

		}else if ( timeSince <= ONE_DAY * 2 ) { //一天到两天之内 精确到昨天+小时+分钟
			// Hours past the first full day. For example, 100000 s elapsed leaves 13600 s, which
			// gives "昨天3点46分".
			long dataSince = (timeSince - ONE_DAY) ;

			datetime = "昨天" + dataSince / ONE_HOUR + "点" + dataSince % ONE_HOUR / ONE_MINUTE + "分";

		}else if ( timeSince <= ONE_DAY * 3 ) { //两天到三天之内 精确到前天+小时+分钟
			long dataSince = (timeSince - ONE_DAY * 2) ;
			datetime = "前天" + dataSince / ONE_HOUR + "点" + dataSince % ONE_HOUR / ONE_MINUTE + "分";

		}else if (timeSince  <= ONE_MONTH   ) { //三天到一个月之内 精确到天+小时+分钟
			long day = (timeSince) / ONE_DAY;
			long hour = timeSince%ONE_DAY / ONE_HOUR;
			long minute = timeSince%ONE_DAY%ONE_HOUR / ONE_MINUTE ;
			datetime = day + "天前" + hour + "点" + minute + "分";
		}else if (timeSince  <= ONE_YEAR   ) { //一个月到一年之内 精确到个月+天+小时+分钟
			long month = (timeSince) /ONE_MONTH;
			long day = timeSince%ONE_MONTH / ONE_DAY;
			long hour = timeSince%ONE_MONTH%ONE_DAY / ONE_HOUR ;
			long minute = timeSince%ONE_MONTH%ONE_DAY%ONE_HOUR / ONE_MINUTE ;
			datetime = month + "个月" + day + "天" + hour + "点" + minute + "分前";
		}else { // 一年以上 精确年+月+天
			// Years here are 360 days, so a full calendar year of elapsed time reads slightly over
			// one year.
			long year = (timeSince) / ONE_YEAR;
			long month = timeSince % ONE_YEAR / ONE_MONTH;
			long day = timeSince % ONE_YEAR % ONE_MONTH /ONE_DAY ;
			datetime = year + "年前" + month + "月" + day + "天" ;
		}

    	return datetime;
    	};

      public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuilder().append(calendar.get(Calendar.YEAR)).toString();
      }

      public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).toString();
      }

      public static String getDay() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
      }

      public static String get24Hour() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).toString();
      }

      public static String getMinute() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuilder().append(calendar.get(Calendar.MINUTE)).toString();
      }

      public static String getSecond() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuilder().append(calendar.get(Calendar.SECOND)).toString();
      }
}
