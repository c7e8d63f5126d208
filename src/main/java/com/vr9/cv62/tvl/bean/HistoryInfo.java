/*
 * History record of a processed photo, stored as a database row through LitePalSupport and
 * Serializable so that a whole record can be passed between components. Every field is public and
 * also has a getter and a setter that only read or write it, so the record keeps no rules of its
 * own between fields.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 历史记录
 */
public class HistoryInfo extends LitePalSupport implements Serializable {
    /**
     * Text fields are null on a new record until they are set.
     */
    public String title;//标题
    public String time;//时间
    public String currentTime;//记录的时间、显示的时间
    public String filePath;//原图:文件路径
    public String moreFilePath;//多张图:原图的文件路径
    public String singleFilePath;//单张图
    public String unlimitedFilePath;//无限图
    /**
     * The image bytes are held in the record itself, so loading or serializing a record carries
     * the whole image with it.
     */
    public byte[] img;//图片字节
    public int payType;//购买类型
    /**
     * printWidth and printHeight hold the requested print size, while pixelWidth and pixelHeight
     * hold the real pixel size; the two pairs are set separately, and nothing here keeps them in
     * step.
     */
    public int printWidth;//想要打印的宽
    public int printHeight;//想要打印的高
    public int pixelWidth;//实际的宽像素
    public int pixelHeight;//实际的高像素
    public String backgroundColor;//背景颜色
    public int printStandard; //设置打印的规格
    /**
     * Both counters start at 0 on a new record; no method here increments them, so callers change
     * them only through the setters.
     */
    public int faceDetectCount;//添加人脸检测次数
    public int takePhotoCount;//补拍次数

    /**
     * False on a new record; its getter is isSingleBuy() and its setter setSingleBuy, following
     * the boolean accessor naming.
     */
    public boolean isSingleBuy;//true为单次购买

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getPrintHeight() {
        return printHeight;
    }

    public void setPrintHeight(int printHeight) {
        this.printHeight = printHeight;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPrintStandard() {
        return printStandard;
    }

    public void setPrintStandard(int printStandard) {
        this.printStandard = printStandard;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean isSingleBuy() {
        return isSingleBuy;
    }

    public void setSingleBuy(boolean singleBuy) {
        isSingleBuy = singleBuy;
    }

    public String getMoreFilePath() {
        return moreFilePath;
    }

    public void setMoreFilePath(String moreFilePath) {
        this.moreFilePath = moreFilePath;
    }

    public String getSingleFilePath() {
        return singleFilePath;
    }

    public void setSingleFilePath(String singleFilePath) {
        this.singleFilePath = singleFilePath;
    }

    public String getUnlimitedFilePath() {
        return unlimitedFilePath;
    }

    public void setUnlimitedFilePath(String unlimitedFilePath) {
        this.unlimitedFilePath = unlimitedFilePath;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getFaceDetectCount() {
        return faceDetectCount;
    }

    public void setFaceDetectCount(int faceDetectCount) {
        this.faceDetectCount = faceDetectCount;
    }

    public int getTakePhotoCount() {
        return takePhotoCount;
    }

    public void setTakePhotoCount(int takePhotoCount) {
        this.takePhotoCount = takePhotoCount;
    }
}
