/*
 * Reads the current time from Calendar and formats it as strings for the search screen's spinners.
 * getdate returns {year, month, day, hour, minute} with each part but the year zero-padded to two
 * digits. get年月日 takes that array and builds five year-month labels around it, and getweekday
 * returns today's weekday as one kanji.
 */
package obralio.com;

import java.util.Calendar;
import java.util.Locale;

public class TimeClass {
	
	//現在の年月日
	public static String[] getdate(){
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);//インスタンスを作成

        String year = String.valueOf(calendar.get(Calendar.YEAR));//int->string
        String zero = "0";
        
        // Calendar.MONTH counts from 0, so the +1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;//month! start0
        int date = calendar.get(Calendar.DATE);
        int hour =calendar.get(Calendar.HOUR_OF_DAY);
        int minute =calendar.get(Calendar.MINUTE);
        
        
        // Padding keeps each part two characters long, which Seting.getfunn relies on when it
        // splits the minute.
        String month2=(month<10)?zero+month:String.valueOf(month);//月が一桁なら0つける
        String date2=(date<10)?zero+date:String.valueOf(date);
        String hour2=(hour<10)?zero+hour:String.valueOf(hour);
        
        String minute2=(minute<10)?zero+minute:String.valueOf(minute);
        
        String[] date3={year,month2,date2,hour2,minute2};
        return date3;
	}
	
	public static String getweekday(){
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		String weekday = null;
        int day = calendar.get(Calendar.DAY_OF_WEEK);
       
        switch (day) {
        case Calendar.MONDAY:    weekday = "月";   break;
        case Calendar.TUESDAY:   weekday = "火";  break;
        case Calendar.WEDNESDAY: weekday = "水";break;
        case Calendar.THURSDAY:  weekday = "木"; break;
        case Calendar.FRIDAY:    weekday = "金";    break;
        case Calendar.SATURDAY:  weekday = "土";  break;
        case Calendar.SUNDAY:    weekday = "日";    break;
        }
        return weekday;
	}
	/**
	 * Returns {previous, current, +1, +2, +3} months as year年MM月 labels, padding single-digit
	 * months; months past 12 roll into the next year, e.g. for month 12 the last three labels
	 * carry year+1 with 01, 02 and 03, and for month 1 the previous label carries year-1 with 12.
	 */
	public static String[] get年月日(String[] 時間){
        int year=Integer.valueOf(時間[0]);
        int month=Integer.valueOf(時間[1]);
        String str1;
        if((String.valueOf(month).length()<2)){
        str1=year+"年"+"0"+month+"月";
        }else{
        str1=year+"年"+month+"月";
        }
        
        int month2=month+1;//1月足す
        String str2=(month2==13)?(year+1)+"年"+"01"+"月":
        	(((String.valueOf(month2)).length()<2)?year+"年"+"0"+month2+"月":
        		year+"年"+month2+"月");
        int month3=month+2;//2月足す
        String str3=(month3==13)?(year+1)+"年"+"01"+"月":
        	(month3==14)?(year+1)+"年"+"02"+"月":
        		(((String.valueOf(month3)).length()<2)?year+"年"+"0"+month3+"月":
        			year+"年"+month3+"月");
        
        int month4=month+3;//3月足す
        String str4=(month4==13)?(year+1)+"年"+"01"+"月":
        	(month4==14)?(year+1)+"年"+"02"+"月":
        		(month4==15)?(year+1)+"年"+"03"+"月":
        			(((String.valueOf(month4)).length()<2)?year+"年"+"0"+month4+"月":
        			year+"年"+month4+"月");
        int month5=month-1;//前の月
        String str5=(month5==0)?(year-=1)+"年"+"12"+"月":
        			(((String.valueOf(month5)).length()<2)?year+"年"+"0"+month5+"月":
        			year+"年"+month5+"月");
        
        
        String[] str={str5,str1,str2,str3,str4};
        return str;
	}
}
