/*
 * Stores sound-generator presets in a local SQLite database, with one table each for single,
 * multiple, sweep and binaural presets, all keyed by an autoincrement Id. Callers insert, delete,
 * look up by name or list a table's rows, and each of these calls opens the helper's writable
 * database itself, so only the constructor is needed first. Lookups by name share readPreset and
 * its column helper, which fill an OscillationPreset from whatever columns a cursor holds. The
 * list methods copy their own table's columns directly instead. Every column except Id is TEXT, so
 * numbers and flags come back as strings.
 */
package app.presets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.OscillationPreset;

public class PresetDatabase extends SQLiteOpenHelper {

    // Database Information
    private static final String DB_NAME = "FREQUENCY_SOUND_GENERATOR.DB";
    public static final String TABLE_MULTIPLE = "MULTIPLE_OSCILLATIONS";
    public static final String TABLE_SINGLE = "SINGLE_OSCILLATION";
    public static final String TABLE_SWEEP = "SWEEP_GENERATOR";
    public static final String TABLE_BINAURAL = "BINAURAL_BEATS";

    // database version
    private static final int DB_VERSION = 1;
    // Column names
    private static final String ID = "Id";
    /**
     * Each table uses a subset of these shared column names, and readPreset looks up every one by
     * name, so renaming one changes both the schema and the lookups.
     */
    private static final String PRESET_NAME = "Preset_name";
    private static final String FREQUENCY_1 = "Frequency_1";
    private static final String FREQUENCY_2 = "Frequency_2";
    private static final String FREQUENCY_3 = "Frequency_3";
    private static final String WAVEFORM_1 = "Waveform_1";
    private static final String WAVEFORM_2 = "Waveform_2";
    private static final String WAVEFORM_3 = "Waveform_3";
    private static final String DURATION = "Duration";
    private static final String LOOP_ENABLE = "Loop_Enabled";


    /**
     * The database is not opened here; the first getWritableDatabase call opens it, running
     * onCreate if the file is new or onUpgrade if DB_VERSION is higher than the version stored in
     * it.
     */
    public PresetDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The four statements differ only in which columns each preset kind keeps: single has one
        // frequency and waveform, multiple has three pairs, sweep adds a second frequency,
        // duration and loop flag, and binaural has two frequencies and no waveform.
        String createTable_single = "CREATE TABLE " + TABLE_SINGLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRESET_NAME + " TEXT," + FREQUENCY_1 + " TEXT," + WAVEFORM_1 + " TEXT)";
        String createTable_multiple = "CREATE TABLE " + TABLE_MULTIPLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRESET_NAME + " TEXT," + FREQUENCY_1 + " TEXT," + WAVEFORM_1 + " TEXT," + FREQUENCY_2 + " TEXT," + WAVEFORM_2 + " TEXT," + FREQUENCY_3 + " TEXT," + WAVEFORM_3 + " TEXT)";
        String createTable_sweep = "CREATE TABLE " + TABLE_SWEEP + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRESET_NAME + " TEXT," + FREQUENCY_1 + " TEXT," + WAVEFORM_1 + " TEXT," + FREQUENCY_2 + " TEXT," + DURATION + " TEXT," + LOOP_ENABLE + " TEXT)";
        String createTable_binaural = "CREATE TABLE " + TABLE_BINAURAL + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRESET_NAME + " TEXT," + FREQUENCY_1 + " TEXT," + FREQUENCY_2 + " TEXT)";


        // Creating single oscillation table query
        db.execSQL(createTable_single);

        // Creating multiple oscillation table query
        db.execSQL(createTable_multiple);

        // Creating sweep generator table query
        db.execSQL(createTable_sweep);

        // Creating binaural beats table query
        db.execSQL(createTable_binaural);
    }

    /**
     * Drops and rebuilds every table, so raising DB_VERSION discards all saved presets instead of
     * migrating them; IF EXISTS keeps a missing table from making the drop fail.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop all tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SINGLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MULTIPLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SWEEP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BINAURAL);
        // create new tables
        onCreate(db);
    }

    /**
     * Returns the number of rows removed, so 0 means no match. Id's INTEGER affinity makes the
     * text argument "7" compare equal to row 7.
     */
    public long deleteSweep(String ID_value) {
        SQLiteDatabase db = getWritableDatabase();
        // Appending "" turns a null id into the text "null", which matches no integer Id, so
        // nothing is deleted and 0 is returned.
        String[] selArgs = {ID_value + ""};

        long isDeleted = db.delete(TABLE_SWEEP, ID + "=?", selArgs);
        return isDeleted;
    }

    /**
     * Same as deleteSweep but on the single-oscillation table; unlike the insert methods, it
     * leaves the database open.
     */
    public long deleteSingle(String ID_value) {
        SQLiteDatabase db = getWritableDatabase();
        String[] selArgs = {ID_value + ""};

        long isDeleted = db.delete(TABLE_SINGLE, ID + "=?", selArgs);
        return isDeleted;
    }

    /**
     * Same as deleteSweep but on the multiple-oscillation table.
     */
    public long deleteMultiple(String ID_value) {
        SQLiteDatabase db = getWritableDatabase();
        String[] selArgs = {ID_value + ""};

        long isDeleted = db.delete(TABLE_MULTIPLE, ID + "=?", selArgs);
        return isDeleted;
    }


    /****************************** insert operations  ***********************************/
    public long insertSweep(String PRESET_NAME_value, String FREQUENCY_1_value, String FREQUENCY_2_value, String DURATION_value, String WAVEFORM_1_value, String LOOP_ENABLE_value) {

        // The parameter order differs from the column order, with duration before waveform, so
        // callers must follow the signature.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PRESET_NAME, PRESET_NAME_value);
        cv.put(FREQUENCY_1, FREQUENCY_1_value);
        cv.put(WAVEFORM_1, WAVEFORM_1_value);
        cv.put(FREQUENCY_2, FREQUENCY_2_value);
        cv.put(DURATION, DURATION_value);
        cv.put(LOOP_ENABLE, LOOP_ENABLE_value);

        // Returns the new row's Id, or -1 if SQLite rejected the row.
        long recordID = db.insert(TABLE_SWEEP, null, cv);
        // After this close, the next call reopens the database through getWritableDatabase.
        db.close();
        return recordID;
    }

    /**
     * Returns the new Id or -1, as insertSweep does.
     */
    public long insertSingle(String PRESET_NAME_value, String FREQUENCY_1_value, String WAVEFORM_1_value) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PRESET_NAME, PRESET_NAME_value);
        cv.put(FREQUENCY_1, FREQUENCY_1_value);
        cv.put(WAVEFORM_1, WAVEFORM_1_value);

        long recordID = db.insert(TABLE_SINGLE, null, cv);
        db.close();
        return recordID;
    }

    /**
     * Frequencies and waveforms are passed as interleaved pairs, 1 then 2 then 3.
     */
    public long insertMultiple(String PRESET_NAME_value, String FREQUENCY_1_value, String WAVEFORM_1_value, String FREQUENCY_2_value, String WAVEFORM_2_value, String FREQUENCY_3_value, String WAVEFORM_3_value) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PRESET_NAME, PRESET_NAME_value);
        cv.put(FREQUENCY_1, FREQUENCY_1_value);
        cv.put(WAVEFORM_1, WAVEFORM_1_value);
        cv.put(FREQUENCY_2, FREQUENCY_2_value);
        cv.put(WAVEFORM_2, WAVEFORM_2_value);
        cv.put(FREQUENCY_3, FREQUENCY_3_value);
        cv.put(WAVEFORM_3, WAVEFORM_3_value);

        long recordID = db.insert(TABLE_MULTIPLE, null, cv);
        db.close();
        return recordID;
    }


    /***************************** read preset based on preset name operation ******************************************/
    public OscillationPreset findMultipleByName(String presetName) {
        // Projects every column of this table, so readPreset fills the Id, the name and all three
        // pairs and leaves duration and loop null.
        String[] projections = {ID, PRESET_NAME, FREQUENCY_1, WAVEFORM_1, FREQUENCY_2, WAVEFORM_2, FREQUENCY_3, WAVEFORM_3};
        String selection = PRESET_NAME + "=?";
        // Appending "" turns a null name into the text "null", so the query then looks for a
        // preset literally named null.
        String[] selArgs = {presetName + ""};

        SQLiteDatabase db = getWritableDatabase();
        // The leading true asks for DISTINCT rows, but because Id is projected, two presets
        // sharing a name still come back as two rows.
        Cursor cursor = db.query(true, TABLE_MULTIPLE, projections, selection, selArgs, null, null, null, null, null);

        OscillationPreset preset = null;
        if (cursor != null) {
            // Only the first row is read: with duplicate names the result is whichever match the
            // cursor yields first, and it is null when nothing matches.
            if (cursor.moveToFirst())
                preset = readPreset(cursor);

            if (!cursor.isClosed())
                cursor.close();
        }

        return preset;
    }

    /**
     * Looks up a single-oscillation preset by exact name, returning null when no row matches.
     */
    public OscillationPreset findSingleByName(String presetName) {
        // With only these four columns projected, readPreset leaves the second and third pairs,
        // duration and loop null.
        String[] projections = {ID, PRESET_NAME, FREQUENCY_1, WAVEFORM_1};

        String selection = PRESET_NAME + "=?";
        String[] selArgs = {presetName + ""};

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(true, TABLE_SINGLE, projections, selection, selArgs, null, null, null, null, null);

        OscillationPreset preset = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                preset = readPreset(cursor);

            if (!cursor.isClosed())
                cursor.close();
        }

        return preset;
    }

    /**
     * Looks up a sweep preset by exact name, returning null when no row matches.
     */
    public OscillationPreset findSweepByName(String presetName) {
        // Waveform 2, frequency 3 and waveform 3 are not in this table, so readPreset leaves them
        // null.
        String[] projections = {ID, PRESET_NAME, FREQUENCY_1, WAVEFORM_1, FREQUENCY_2, DURATION, LOOP_ENABLE};

        String selection = PRESET_NAME + "=?";
        String[] selArgs = {presetName + ""};

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(true, TABLE_SWEEP, projections, selection, selArgs, null, null, null, null, null);

        OscillationPreset preset = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                preset = readPreset(cursor);

            if (!cursor.isClosed())
                cursor.close();
        }

        return preset;
    }

    // Builds a preset from the current row; a column the query did not project stays null
    public final OscillationPreset readPreset(Cursor cursor) {
        // A null cursor gives null rather than an empty preset.
        if (cursor == null)
            return null;

        OscillationPreset preset = new OscillationPreset();
        // Reads whichever row the cursor is on, so callers must move it to a valid row first.
        preset.setId(column(cursor, ID));
        preset.setPresetName(column(cursor, PRESET_NAME));
        preset.setFrequency1(column(cursor, FREQUENCY_1));
        preset.setWaveform1(column(cursor, WAVEFORM_1));
        preset.setFrequency2(column(cursor, FREQUENCY_2));
        preset.setWaveform2(column(cursor, WAVEFORM_2));
        preset.setFrequency3(column(cursor, FREQUENCY_3));
        preset.setWaveform3(column(cursor, WAVEFORM_3));
        preset.setDuration(column(cursor, DURATION));
        preset.setLoopEnabled(column(cursor, LOOP_ENABLE));

        return preset;
    }

    private static String column(Cursor cursor, String name) {
        // Returns -1 when the cursor lacks the column, and mapping that to null lets one reader
        // serve all three projections. For findSingleByName's cursor, DURATION gives -1 and so
        // null, while FREQUENCY_1 gives index 2 and that row's stored text.
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }


    public ArrayList getSweepPresets() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        // AUTOINCREMENT Ids only grow, so ORDER BY Id DESC lists the newest first: rows 1, 2 and 3
        // come back as 3, 2, 1.
        String query = "SELECT  * FROM " + TABLE_SWEEP + " ORDER BY Id DESC";
        Cursor cursor = db.rawQuery(query, null);

        // An empty table makes moveToFirst false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                OscillationPreset preset = new OscillationPreset();
                // SELECT * returns every column of this table, so each index lookup here finds its
                // column. Fields the table lacks are never set on the preset.
                preset.setId(cursor.getString(cursor.getColumnIndex(ID)));
                preset.setPresetName(cursor.getString(cursor.getColumnIndex(PRESET_NAME)));
                preset.setFrequency1(cursor.getString(cursor.getColumnIndex(FREQUENCY_1)));
                preset.setWaveform1(cursor.getString(cursor.getColumnIndex(WAVEFORM_1)));
                preset.setFrequency2(cursor.getString(cursor.getColumnIndex(FREQUENCY_2)));
                preset.setDuration(cursor.getString(cursor.getColumnIndex(DURATION)));
                preset.setLoopEnabled(cursor.getString(cursor.getColumnIndex(LOOP_ENABLE)));

                arrayList.add(preset);
            } while (cursor.moveToNext());
        }
        // The cursor reads through this connection, so it is closed before the database.
        cursor.close();
        db.close();

        return arrayList;
    }

    /**
     * Same newest-first order and empty-table result as getSweepPresets; duration and loop are not
     * set.
     */
    public ArrayList getMultiplePresets() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_MULTIPLE + " ORDER BY Id DESC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                OscillationPreset preset = new OscillationPreset();
                preset.setId(cursor.getString(cursor.getColumnIndex(ID)));
                preset.setPresetName(cursor.getString(cursor.getColumnIndex(PRESET_NAME)));
                preset.setFrequency1(cursor.getString(cursor.getColumnIndex(FREQUENCY_1)));
                preset.setWaveform1(cursor.getString(cursor.getColumnIndex(WAVEFORM_1)));
                preset.setWaveform2(cursor.getString(cursor.getColumnIndex(WAVEFORM_2)));
                preset.setFrequency2(cursor.getString(cursor.getColumnIndex(FREQUENCY_2)));
                preset.setFrequency3(cursor.getString(cursor.getColumnIndex(FREQUENCY_3)));
                preset.setWaveform3(cursor.getString(cursor.getColumnIndex(WAVEFORM_3)));

                arrayList.add(preset);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return arrayList;
    }

    /**
     * Same newest-first order and empty-table result as getSweepPresets; only the Id, name, first
     * frequency and first waveform are set.
     */
    public ArrayList getSinglePresets() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_SINGLE + " ORDER BY Id DESC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                OscillationPreset preset = new OscillationPreset();

                preset.setId(cursor.getString(cursor.getColumnIndex(ID)));
                preset.setPresetName(cursor.getString(cursor.getColumnIndex(PRESET_NAME)));
                preset.setFrequency1(cursor.getString(cursor.getColumnIndex(FREQUENCY_1)));
                preset.setWaveform1(cursor.getString(cursor.getColumnIndex(WAVEFORM_1)));
                arrayList.add(preset);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arrayList;
    }
}
