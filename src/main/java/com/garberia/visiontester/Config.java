/*
 * Holds the vision test's shared state as the app-wide Application object, so any activity reaches
 * the same instance by casting getApplicationContext(). Lookup tables map a size index to a
 * display scale and to decimal and five-point acuity values. The other fields track the current
 * symbol, its direction, its size step and loop counters. Fields are package-private and also
 * exposed through plain getters and setters, and Result resets most of them through those setters
 * before a new test starts.
 */
package com.garberia.visiontester;

import android.app.Application;

/**
 * 配置类 使用ApplicationContext存放信息
 */
public class Config extends Application {

    // 启动测试页面时给出屏幕大小
    final int width = 480;

    /**
     * Fixed 480 by 800 constants; nothing in this class reads the real display, so they are the
     * same on every device.
     */
    final int height = 800;

    // 机器的显示尺寸
    double diagonal = 3.7;

    // 分别存放 字符型与数值型字符
    int strNum = 0;

    /**
     * The numeric acuity values start at 0.0 by default, unlike their string counterparts, which
     * start as the first table entry followed by a dash.
     */
    double decimalAcuity;

    String strDecimalAcuity = "0.05-";

    double fiveAcuity;

    String strFiveAcuity = "3.7-";

    // 字符的方向
    int NowDirection = 0;

    // 用户选择的方向
    int userDirection;

    // 所有的字符的 图片的尺寸
    int[] AllImageSize = new int[15];

    // 根据数组中的每一个数值计算出图片大小与屏宽的比例
    double[] AllImageScale = {33, 26, 21, 16.5, 13, 10.5, 8, 6.5, 5, 4, 3.5, 2.5, 2, 1.5, 1.3 };

    // 图片尺寸对应的十进值的视力
    double[] AllDecimalAcuit = {
            0.05, 0.06,
            0.08,
            0.1,
            0.12, 0.15,
            0.2,
            0.25,
            0.3,
            0.4,
            0.5,
            0.6,
            0.8,
            1.0,
            1.2,1.5,2.0 };

    // 图片尺寸对应的5.0视力
    double[] AllFiveAcuity = {
            3.7, 3.8,
            3.9,
            4.0,
            4.1, 4.2,
            4.3,
            4.4,
            4.5,
            4.6,
            4.7,
            4.8,
            4.9,
            5.0,
            5.1,5.2,5.3 };

    // 字符图片尺寸的索引值
    int ImageSizeNum = 0;

    // 字符图片的尺寸
    int ImageSize = AllImageSize[0];

    /**
     * levelNum and loopResult are boxed Integers starting at 0; Result resets them with int
     * arguments that autobox.
     */
    Integer levelNum = 0;

    Integer loopResult = 0;

    int loopNum = 0; // 内循环次数

    public int getStrNum( ) {
        return strNum;
    }

    public void setStrNum(int strNum) {
        this.strNum = strNum;
    }

    public double getDecimalAcuity( ) {
        return decimalAcuity;
    }

    public void setDecimalAcuity(double decimalAcuity) {
        this.decimalAcuity = decimalAcuity;
    }

    public String getStrDecimalAcuity( ) {
        return strDecimalAcuity;
    }

    public void setStrDecimalAcuity(String strDecimalAcuity) {
        this.strDecimalAcuity = strDecimalAcuity;
    }

    public double getFiveAcuity( ) {
        return fiveAcuity;
    }

    public void setFiveAcuity(double fiveAcuity) {
        this.fiveAcuity = fiveAcuity;
    }

    public String getStrFiveAcuity( ) {
        return strFiveAcuity;
    }

    public void setStrFiveAcuity(String strFiveAcuity) {
        this.strFiveAcuity = strFiveAcuity;
    }

    public int getNowDirection( ) {
        return NowDirection;
    }

    public void setNowDirection(int nowDirection) {
        NowDirection = nowDirection;
    }

    public int getUserDirection( ) {
        return userDirection;
    }

    public void setUserDirection(int userDirection) {
        this.userDirection = userDirection;
    }

    /**
     * Returns the live array rather than a copy, so writing into it changes the table every caller
     * sees.
     */
    public int[] getAllImageSize( ) {
        return AllImageSize;
    }

    /**
     * Only replaces the array reference; ImageSize was read from the first slot when the object
     * was built and is not refreshed by this call.
     */
    public void setAllImageSize(int[] allImageSize) {
        AllImageSize = allImageSize;
    }

    public double[] getAllImageScale( ) {
        return AllImageScale;
    }

    public void setAllImageScale(double[] allImageScale) {
        AllImageScale = allImageScale;
    }

    public double[] getAllDecimalAcuit( ) {
        return AllDecimalAcuit;
    }

    public void setAllDecimalAcuit(double[] allDecimalAcuit) {
        AllDecimalAcuit = allDecimalAcuit;
    }

    public double[] getAllFiveAcuity( ) {
        return AllFiveAcuity;
    }

    public void setAllFiveAcuity(double[] allFiveAcuity) {
        AllFiveAcuity = allFiveAcuity;
    }

    public int getImageSizeNum( ) {
        return ImageSizeNum;
    }

    public void setImageSizeNum(int imageSizeNum) {
        ImageSizeNum = imageSizeNum;
    }

    /**
     * Starts at 0, because its initializer read AllImageSize[0] while that new array was still
     * zero-filled.
     */
    public int getImageSize( ) {
        return ImageSize;
    }

    public void setImageSize(int imageSize) {
        ImageSize = imageSize;
    }

    public Integer getLevelNum( ) {
        return levelNum;
    }

    public void setLevelNum(Integer levelNum) {
        this.levelNum = levelNum;
    }

    public Integer getLoopResult( ) {
        return loopResult;
    }

    public void setLoopResult(Integer loopResult) {
        this.loopResult = loopResult;
    }

    public int getLoopNum( ) {
        return loopNum;
    }

    public void setLoopNum(int loopNum) {
        this.loopNum = loopNum;
    }

}
