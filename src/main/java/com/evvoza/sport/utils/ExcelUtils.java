package com.evvoza.sport.utils;

import android.content.Context;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Exports rows of text to an Excel (.xls) sheet: initExcel writes the header row, then
 * writeObjListToExcel appends the data rows below it.
 */
public class ExcelUtils {

    private static final String SHEET_NAME = "data";

    private ExcelUtils() {
    }

    /**
     * Creates (or replaces) the workbook at fileName with one sheet holding the header row.
     */
    public static void initExcel(String fileName, String[] colName) {
        try (Workbook workbook = new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(SHEET_NAME);
            Row header = sheet.createRow(0);
            for (int i = 0; i < colName.length; i++) {
                header.createCell(i).setCellValue(colName[i]);
            }
            save(workbook, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each row's cells, in order, after the last row of the workbook's first sheet.
     */
    public static void writeObjListToExcel(List<? extends List<String>> objList, String fileName, Context c) {
        if (objList == null || objList.isEmpty()) {
            return;
        }
        Workbook workbook;
        try (InputStream in = new FileInputStream(fileName)) {
            workbook = new HSSFWorkbook(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try (Workbook open = workbook) {
            Sheet sheet = open.getSheetAt(0);
            int rowIndex = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
            for (List<String> values : objList) {
                Row row = sheet.createRow(rowIndex++);
                for (int i = 0; i < values.size(); i++) {
                    row.createCell(i).setCellValue(values.get(i));
                }
            }
            save(open, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void save(Workbook workbook, String fileName) throws IOException {
        File parent = new File(fileName).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(fileName)) {
            workbook.write(out);
        }
    }
}
