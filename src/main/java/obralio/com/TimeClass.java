package obralio.com;

import java.util.Calendar;
import java.util.Locale;

public class TimeClass {
	
	//現在の年月日
	public static String[] getdate(){
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);//インスタンスを作成

        String year = String.valueOf(calendar.get(Calendar.YEAR));//int->string
        String zero = "0";
        
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;//month! start0
        int date = calendar.get(Calendar.DATE);
        int hour =calendar.get(Calendar.HOUR_OF_DAY);
        int minute =calendar.get(Calendar.MINUTE);
        
        
        String month2=(month<10)?zero+month:String.valueOf(month);//月が一桁なら0つける
        String date2=(date<10)?zero+date:String.valueOf(date);
        String hour2=(hour<10)?zero+hour:String.valueOf(hour);
        
        String minute2=(minute<10)?zero+minute:String.valueOf(minute);
        
        String[] date3={year,month2,date2,hour2,minute2};
        return date3;
	}
	
	/**
	 * Returns the current weekday as a single kanji.
	 */
	public static String getdate2(){
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		String date = null;
        int day = calendar.get(Calendar.DAY_OF_WEEK);
       
        switch (day) {
        case Calendar.MONDAY:    date = "月";   break;
        case Calendar.TUESDAY:   date = "火";  break;
        case Calendar.WEDNESDAY: date = "水";break;
        case Calendar.THURSDAY:  date = "木"; break;
        case Calendar.FRIDAY:    date = "金";    break;
        case Calendar.SATURDAY:  date = "土";  break;
        case Calendar.SUNDAY:    date = "日";    break;
        }
        return date;
	}
	/**
	 * Builds five "yyyy年MM月" labels in the order previous month, current, +1, +2, +3, wrapping
	 * into the next year. For month 11 this gives 10月, 11月, 12月, then next year's 01月 and 02月.
	 */
	public static String[] get年月日(String[] getdate2){
        int year=Integer.valueOf(getdate2[0]);
        int date=Integer.valueOf(getdate2[1]);
        String str1;
        if((String.valueOf(date).length()<2)){
        str1=year+"年"+"0"+date+"月";
        }else{
        str1=year+"年"+date+"月";
        }
        
        int date2=date+1;//1月足す
        String str2=(date2==13)?(year+1)+"年"+"01"+"月":
        	(((String.valueOf(date2)).length()<2)?year+"年"+"0"+date2+"月":
        		year+"年"+date2+"月");
        int date3=date+2;//2月足す
        String str3=(date3==13)?(year+1)+"年"+"01"+"月":
        	(date3==14)?(year+1)+"年"+"02"+"月":
        		(((String.valueOf(date3)).length()<2)?year+"年"+"0"+date3+"月":
        			year+"年"+date3+"月");
        
        int date4=date+3;//3月足す
        String str4=(date4==13)?(year+1)+"年"+"01"+"月":
        	(date4==14)?(year+1)+"年"+"02"+"月":
        		(date4==15)?(year+1)+"年"+"03"+"月":
        			(((String.valueOf(date4)).length()<2)?year+"年"+"0"+date4+"月":
        			year+"年"+date4+"月");
        int date5=date-1;//前の月
        // This runs last because it decrements year in place; computing it earlier would shift the
        // other labels back a year.
        String str5=(date5==0)?(year-=1)+"年"+"12"+"月":
        			(((String.valueOf(date5)).length()<2)?year+"年"+"0"+date5+"月":
        			year+"年"+date5+"月");
        
        
        // Seting relies on this order and selects index 1 as the current month.
        String[] str={str5,str1,str2,str3,str4};
        return str;
	}
}
