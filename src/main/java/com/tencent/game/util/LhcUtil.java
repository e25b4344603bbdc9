/*
 * Maps a drawn number to one of the twelve zodiac names, using an order that depends on the lunar
 * year of the draw time. getLhcZodiac converts openTime to a lunar year through getNongli, then
 * takes a 12-entry ordering from createLhcSx. That ordering is cached in lhcSxList when the lunar
 * year equals the device's current calendar year, and in map under its year otherwise. The number,
 * reduced modulo 12, then indexes the ordering.
 */
package com.tencent.game.util;

import com.tencent.game.cp.activity.LunarSolarConverter;
import com.tencent.game.cp.activity.Solar;
import com.tencent.game.util.stream.Stream;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LhcUtil {

    private final String[] SX = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    //当前年份生肖属性
    private List<String> lhcSxList = new ArrayList<>();
    //上一年对应年份生肖属性
    private List<String> lastLhcSxList = new ArrayList<>();

    private Map<String,List<String>> map = new HashMap<>();


    private  volatile static  LhcUtil INSTANCE;


    public String getLhcZodiac(String openTime, String num) {

        List<String> sxdqList = new ArrayList<String>();
        try {
            // 获取当前开奖期号属于哪个年份
            SimpleDateFormat sm = new SimpleDateFormat("yyyy");

            // An openTime that getNongli cannot parse gives year 0, which never matches the
            // formatted current year. It therefore reaches createLhcSx, whose parse failure makes
            // this method return "-".
            String sc = getNongli(openTime) + "";
            if (sc.equals(sm.format(new Date()))) {// 当前年的
                if (this.lhcSxList == null || this.lhcSxList.size() == 0) {
                    this.lhcSxList = createLhcSx(openTime);
                }
                sxdqList = this.lhcSxList;
            } else {// 去年的
                if (!this.map.containsKey(sc)) {
                    // Each lunar year other than the current one keeps its own list, built from the
                    // first openTime of that year.
                    this.map.put(sc, createLhcSx(openTime));
                }
                this.lastLhcSxList = this.map.get(sc);
                sxdqList = this.lastLhcSxList;
            }

        } catch (Exception e) {
            return "-";
        }

        // num must parse as a positive integer that counts from 1 and wraps every 12, so 1, 13,
        // 25, 37 and 49 all share index 0. A NumberFormatException here is not caught, and 0 gives
        // index -1, which get rejects.
        int indexOfResult = (Integer.parseInt(num) - 1) % 12;

        String result = sxdqList.get(indexOfResult);

        return result;

    }


    public List<String> createLhcSx(String openTime) throws Exception {
        String[] sx = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

        List<String> sx2 = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LunarSolarConverter lunarSolarConverter = new LunarSolarConverter();
        Solar solar = new Solar();
        Calendar calendar = Calendar.getInstance();
        Date date = sdf.parse(openTime);
        calendar.setTime(date);
        if (openTime.contains(" ")) {
            String[] openTimes = openTime.split(" ");
            if (openTimes[0].contains("-")) {
                solar.solarYear = Integer.parseInt(openTimes[0].split("-")[0]);
                solar.solarMonth = Integer.parseInt(openTimes[0].split("-")[1]);
                solar.solarDay = Integer.parseInt(openTimes[0].split("-")[2]);
            }
        }
        // For lunar year 2024 the index is 100 % 12 = 4, so the result is SX[4], SX[3] down to
        // SX[0], then SX[11] down to SX[5]. Number 1 then maps to SX[4], and each following number
        // steps one place back around the cycle.
        int index= (LunarSolarConverter.SolarToLunar(solar).lunarYear-1924)%12;

        List<String> list1 = Arrays.asList(sx).subList(0, index + 1);
        // Reversing an Arrays.asList view writes through to its backing array. Because sx is a
        // fresh local array on each call, the SX field is left unchanged.
        Collections.reverse(list1);
        List<String> list2 = Arrays.asList(sx).subList(index + 1, 12);
        Collections.reverse(list2);
        Stream.of(list1).forEach((s)->{
            sx2.add(s);
        });
        Stream.of(list2).forEach((s)->{
            sx2.add(s);
        });

        return sx2;
    }

    /**
     * 清空
     */
    public void clear(){
        // Only the current-year list is emptied, and the next current-year lookup rebuilds it; the
        // per-year lists in map stay cached.
        this.lhcSxList.clear();
    }

    private int getNongli(String openTime) {
        int gerz = 0;
        try{
            LunarSolarConverter lunarSolarConverter = new LunarSolarConverter();
            Solar solar = new Solar();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            java.util.Date date = sdf.parse(openTime);

            calendar.setTime(date);
            if (openTime.contains(" ")) {
                String[] openTimes = openTime.split(" ");
                if (openTimes[0].contains("-")) {
                    solar.solarYear = Integer.parseInt(openTimes[0].split("-")[0]);
                    solar.solarMonth = Integer.parseInt(openTimes[0].split("-")[1]);
                    solar.solarDay = Integer.parseInt(openTimes[0].split("-")[2]);
                }
            }

            gerz = LunarSolarConverter.SolarToLunar(solar).lunarYear;
        }catch (ParseException e){
            e.printStackTrace();
        }
        // Stays 0 when openTime does not parse as yyyy-MM-dd HH:mm:ss.
        return gerz;

    }

}
