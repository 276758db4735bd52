/*
 * Appends timestamped lines to a daily text file in a fixed folder under the app's external files
 * directory, but only while the application reports debug mode. initWrite picks today's file name
 * and hands off to writeTxtToFile, which creates the folder and file if needed and appends one
 * line. The write methods are static synchronized, so they share the class lock and lines from
 * different threads do not interleave.
 */
package com.lanremex.podsFine.utils;

import android.util.Log;

import com.lanremex.podsFine.MyApp;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 这个类是生成日志文件用的，方便以后查找一些问题。
 */
public class WriteLogUtils {
    /**
     * Built once when the class loads, so the application object must exist before first use.
     */
    public static String filePaths = MyApp.getApplication().getExternalFilesDir(null) + "/M2 Wear/";


    /**
     * 写入当天的日志文件
     */
    public static synchronized void initWrite(String str) {
        // The name is a fixed prefix plus today's date as yyyy-MM-dd, so each day gets a new file;
        // getDate(0) ignores its argument.
        String fileName = "M2 Wear" + getDate(0) + ".txt";
        writeTxtToFile(str, filePaths, fileName);//把数据写入到日志文件中
    }

    /**
     * 追加内容到文件（仅调试模式）
     */
    public static synchronized void writeTxtToFile(String strcontent, String filePath, String fileName) {
        if (!MyApp.getApplication().isDebug()) {
            return;
        }
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = getDate() + ":" + strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" pushes content to the storage device on each write; seeking to the
            // current length appends, and finally closes the file even if the write fails.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //生成文件
    public static synchronized File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //创建文件夹
    public static synchronized void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level; writeTxtToFile calls mkdirs on the
                // parent when the file is still missing.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    public static String getDate(int i) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        String date = dateFormat.format(new Date());// new Date()为获取当前系统时间
        return date;
    }


    public static String getDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

}
