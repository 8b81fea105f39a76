/*
 * Computes the absolute whole-day gap between two date strings parsed with one given pattern.
 */
package com.telsaria.babyanimal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    public static long daysBetween(String day1, String day2, String dateFormat) {  
        long diff;    
        long days=0;  
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);    
        try {    
            Date date1 = sdf.parse(day1);    
            Date date2 = sdf.parse(day2); 
            diff = date2.getTime() - date1.getTime();    
            // Integer division truncates, so a partial day is dropped: a 36-hour difference gives
            // 1.
            days = diff / (1000 * 60 * 60 * 24); 
            
            // Hours, minutes and seconds are derived only for the printed breakdown and do not
            // change the returned value.
            long diffleft = diff % (1000 * 60 * 60 * 24); 
            long hours = diffleft / (1000 * 60 * 60);
            
            diffleft = diffleft % (1000 * 60 * 60); 
            long minutes = diffleft / (1000 * 60);
            
            diffleft = diffleft % (1000 * 60); 
            long seconds = diffleft / (1000);
            
            System.out.println("时间相差："+days+"天"+hours+"小时"+minutes+"分钟"+seconds+"秒。");

        } catch (ParseException e) {    
            e.printStackTrace();    
            // A string that cannot be parsed yields 9999. AdManager.updateAdState treats that as
            // far from the allowed date.
            days = 9999;
       } 
        
        return Math.abs(days);    
   }
}
