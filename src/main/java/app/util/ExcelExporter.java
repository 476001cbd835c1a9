/*
 * Writes a list of contacts to a CSV file encoded as GBK. The header row comes from the
 * ExportColumn titles found on ContactModel's declared fields, and each body row holds the name
 * and phone. The ExportColumn annotation is kept at runtime, which lets the reflection loop read
 * it.
 */
package app.util;

import android.util.Log;

import com.garlatro.mmdealer.model.normal.ContactModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;

import logging.Logger;

public class ExcelExporter {

    private static final String logTag = "ExcelUtil";

    public <T> void exportCsv(ArrayList<ContactModel> contactDatas, File csv) {
        // A null or empty list returns before the file is opened, so no file is created or
        // truncated.
        if (contactDatas == null || contactDatas.isEmpty()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();

        // 表头取自字段上的 ExportColumn 注解
        for (Field field : ContactModel.class.getDeclaredFields()) {
            field.getAnnotations();
            ExportColumn annotation =
                    field.getAnnotation(ExportColumn.class);
            if (annotation != null) {
                buffer.append(annotation.title()).append(",");
            } else {
                Log.w(logTag, "createCSV: annotation = null !!!");
            }
        }
        buffer.append("\n");

        for (ContactModel contactData : contactDatas) {
            // 每个联系人一行：姓名、电话
            buffer.append("'").append(contactData.getName()).append(",");
            buffer.append("'").append(contactData.getPhone()).append(",");
            buffer.append("\n");
        }

        BufferedWriter writer = null;

        try {
            // Opening the stream truncates any existing file. Write errors are logged, not thrown.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(csv), "gbk"));
            writer.write(buffer.toString());
            writer.flush();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.METHOD})
    public @interface ExportColumn {
        String title();
    }
}
