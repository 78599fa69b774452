/*
 * Stores a list of strings in one greenDAO database column and reads it back, joining items with
 * three newlines when writing and splitting on the same separator when reading.
 */
package com.prinolix.db.converters;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

public class List2StrConverter implements PropertyConverter<List<String>, String> {

    public String convertToDatabaseValue(List<String> entityProperty) {
        StringBuilder all = new StringBuilder();
        int len = entityProperty == null ? 0 : entityProperty.size();
        // Stops one short so the separator goes only between items: [a, b, c] becomes a,
        // separator, b, separator, c, with nothing after c; a null or empty list gives "".
        for (int i = 0; i < len - 1; i++) {
            all.append(entityProperty.get(i)).append("\n\n\n");
        }
        if (len > 0) {
            all.append(entityProperty.get(len - 1));
        }
        return all.toString();
    }

    public List<String> convertToEntityProperty(String databaseValue) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Null or empty input gives an empty list, never null, and String.split drops trailing
        // empty pieces.
        String[] datas = TextUtils.isEmpty(databaseValue) ? null : databaseValue.split("\n\n\n");
        int len = datas == null ? 0 : datas.length;
        for (int i = 0; i < len; i++) {
            arrayList.add(datas[i]);
        }
        return arrayList;
    }


}
