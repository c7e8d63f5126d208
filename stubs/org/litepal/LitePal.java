/*
 * Only the first condition and its single argument are used. "age > ?" has no "=", names no field
 * and throws. "name = ? and age = ?" compares only name. A literal condition with no argument,
 * such as "id = 5", also throws. LitePal passes the whole clause and all its arguments to SQLite
 * instead.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal (org.litepal.android:core, not served). It keeps each model's rows in a
 * file of the app's files folder ("litepal/" + class name), without SQLite. Conditions are read as
 * the code writes them: "column = ?" with one argument, the column named by a field of the model,
 * in any case.
 */
public class LitePal {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        List<LitePalSupport> rows = read(modelClass);
        List<LitePalSupport> kept = new ArrayList<>();
        for (LitePalSupport row : rows) {
            if (!matches(row, conditions)) {
                kept.add(row);
            }
        }
        write(modelClass, kept);
        return rows.size() - kept.size();
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> find(Class<T> modelClass) {
            synchronized (LitePal.class) {
                List<T> found = new ArrayList<>();
                for (LitePalSupport row : read(modelClass)) {
                    if (matches(row, conditions)) {
                        found.add((T) row);
                    }
                }
                return found;
            }
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> found = find(modelClass);
            return found.isEmpty() ? null : found.get(0);
        }
    }

    /** Inserts the row, or replaces the stored row with the same id. */
    public static synchronized void save(LitePalSupport model) {
        List<LitePalSupport> rows = read(model.getClass());
        long id = model.getBaseObjId();
        for (int i = 0; i < rows.size(); i++) {
            if (id != 0 && rows.get(i).getBaseObjId() == id) {
                rows.set(i, model);
                write(model.getClass(), rows);
                return;
            }
        }
        if (id == 0) {
            for (LitePalSupport row : rows) {
                id = Math.max(id, row.getBaseObjId());
            }
            model.assignBaseObjId(id + 1);
        }
        rows.add(model);
        write(model.getClass(), rows);
    }

    /** Copies the model's fields that hold other than their default value onto every matching row. */
    public static synchronized int updateAll(LitePalSupport model, String... conditions) {
        List<LitePalSupport> rows = read(model.getClass());
        int count = 0;
        try {
            for (LitePalSupport row : rows) {
                if (matches(row, conditions)) {
                    for (Field field : fields(model.getClass())) {
                        Object value = field.get(model);
                        if (value != null && !value.equals(0) && !value.equals(false) && !value.equals(0L)
                                && !value.equals(0f) && !value.equals(0d)) {
                            field.set(row, value);
                        }
                    }
                    count++;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        write(model.getClass(), rows);
        return count;
    }

    private static boolean matches(LitePalSupport row, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return true;
        }
        String column = conditions[0].split("=")[0].trim();
        try {
            for (Field field : fields(row.getClass())) {
                if (field.getName().equalsIgnoreCase(column)) {
                    Object value = field.get(row);
                    return value != null && String.valueOf(value).equals(conditions[1]);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no such column: " + column);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Fields are gathered only below LitePalSupport, so baseObjId is never a column here:
        // where("id = ?", ...) throws, though LitePal can query by id.
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static File file(Class<?> modelClass) {
        File dir = new File(context.getFilesDir(), "litepal");
        dir.mkdirs();
        return new File(dir, modelClass.getName());
    }

    @SuppressWarnings("unchecked")
    private static List<LitePalSupport> read(Class<?> modelClass) {
        File file = file(modelClass);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<LitePalSupport>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Class<?> modelClass, List<LitePalSupport> rows) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(modelClass)))) {
            out.writeObject(new ArrayList<>(rows));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
