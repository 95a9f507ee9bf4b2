/*
 * Builds a Z41DataHandler without its constructor, gives it an in-memory database with the app's
 * schema and makes it the handler getInstance returns. Unsafe.allocateInstance runs no constructor
 * and no field initialisers, so only the database and instance fields set here are filled. The
 * SQLCipher SQLiteDatabase wraps a plain Android in-memory database through its private
 * constructor. Each call replaces instance with a new, empty database.
 */
package com.selletra.z41.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Test helper: the database file name is a hidden value that stays empty, so the app can't open
 * its database (getDatabasePath("") throws). Tests start from the point after that open: an
 * in-memory database gets the app's own schema (Z41DataHandler.onCreate) and becomes the handler
 * that Z41DataHandler.getInstance() returns.
 */
public final class OpenDatabase {

    private OpenDatabase() {
    }

    public static Z41DataHandler open() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Z41DataHandler handler = (Z41DataHandler) unsafe.getClass()
                .getMethod("allocateInstance", Class.class).invoke(unsafe, Z41DataHandler.class);
        Constructor<SQLiteDatabase> wrap = SQLiteDatabase.class.getDeclaredConstructor(android.database.sqlite.SQLiteDatabase.class);
        wrap.setAccessible(true);
        SQLiteDatabase db = wrap.newInstance(android.database.sqlite.SQLiteDatabase.create(null));
        handler.onCreate(db);
        set(handler, "database", db);
        set(null, "instance", handler);
        return handler;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = Z41DataHandler.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
