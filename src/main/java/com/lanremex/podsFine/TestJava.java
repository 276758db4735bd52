/*
 * Desktop command-line helper for building string-resource files from plain text. readLineValue
 * loads a file into a list of lines. fileStringKeyValue and replaceValueToFile then walk a
 * template file line by line and replace every occurrence of a key in line i with element i of
 * that list. readKeyToFile wraps each input line in a string element. main chains readLineValue
 * into fileStringKeyValue, so the value file must have at least as many lines as the template
 * file.
 */
package com.lanremex.podsFine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TestJava {
    public static void main(String[] args) {
        // The values are read before the template is processed; template line i takes value line
        // i.
        fileStringKeyValue("C:\\Users\\Administrator\\Desktop\\apk\\stringkey.txt"
                ,"C:\\Users\\Administrator\\Desktop\\apk\\key_value.txt", "Value"
                ,readLineValue("C:\\Users\\Administrator\\Desktop\\apk\\value_string.txt"));
    }

    public static void readKeyToFile(String absolutePath, String fileKeys, String string) {
        // The reader and writer are closed by try-with-resources even when writing fails.
        try (FileInputStream fis = new FileInputStream(absolutePath);
             InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
             BufferedReader br = new BufferedReader(isr);
             BufferedWriter writer = new BufferedWriter(new FileWriter(fileKeys))) {
            String line = "";
            while ((line = br.readLine()) != null) {
                // Each line becomes the name attribute and the same text is used for every
                // element; no line separator is written between elements.
                writer.write("<string name=\"" + line + "\">" + string + "</string>");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Echoes each line to the console; on an IOException the lines read so far are returned, and a
     * missing file gives an empty list.
     */
    public static List<String> readLineValue(String absolutePath) {
        List<String> list = new ArrayList<>();
        try {
            FileInputStream fis = new FileInputStream(absolutePath);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                System.out.println(line);
                list.add(line);
            }
            br.close();
            System.out.println("读取完成");
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same line-by-line replacement as fileStringKeyValue; input is decoded as UTF-8, while
     * FileWriter uses the platform default charset for output.
     */
    public  static void replaceValueToFile(String absolutePath,String fileKeys,String key,List<String> strings){
        try {
            FileInputStream fis = new FileInputStream(absolutePath);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileKeys));

            String line = "";
            int i = 0;
            while ((line = br.readLine()) != null) {
                System.out.println(line);
                // String.replace changes every occurrence of key in the line. Line i needs
                // strings.get(i), so a template with more lines than the list throws
                // IndexOutOfBoundsException, which the IOException handler does not catch.
                writer.write(line.replace(key,strings.get(i)));
                i++;
                writer.newLine();
            }
            br.close();
            writer.close();
            System.out.println("替换完成");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Worked example: with key "Value", the template line <string name="a">Value</string> and
     * data.get(0) equal to "Hi", the output line is <string name="a">Hi</string>.
     */
    public static void fileStringKeyValue(String absolutePath,String outputName,String key,List<String> data){

        try {
            FileInputStream fis = new FileInputStream(absolutePath);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            BufferedWriter writer = new BufferedWriter(new FileWriter(outputName));
            String line = "";
            int i = 0;

            while ((line = br.readLine()) != null) {
                System.out.println(line);
                // The index moves forward once per template line, including blank lines, so blank
                // lines still use up a value from data.
                writer.write(line.replace(key,data.get(i)));
                i++;
                writer.newLine();
            }
            br.close();
            writer.close();
            System.out.println("完成");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
