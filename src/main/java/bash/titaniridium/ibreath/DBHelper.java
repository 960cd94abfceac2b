package bash.titaniridium.ibreath;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every public method here opens the database through the helper passed in. It closes both the
 * database and that helper before returning, so no returned list stays tied to an open connection.
 */
public class DBHelper extends SQLiteOpenHelper {


    private String LogCat = "LogCat";

    //версия базы данных
    public static final int DATABASE_VERSION = 1;

    //Имя файла базы данных
    public static final String DATABASE_NAME= "breathDb";

    //имя таблицы таблицы метод дыхания
    public static final String TABLE1_CONTACTS = "breath";
    //имя таблицы Дневник
    public static final String TABLE2_CONTACTS = "dilary";
    //имя таблицы сохранений для квадрата и треугольника
    //способа дыхания
    public static final String TABLE3_CONTACTS = "square";


    //имена столбцов таблицы1 метод дыхания
    public static final String TBL1_ID = "_id";
    public static final String TBL1_PARTY = "party";
    public static final String TBL1_NUM = "num";
    public static final String TBL1_DATE = "date";
    public static final String TBL1_KP = "kp";
    public static final String TBL1_VP = "vp";

    //имена столбцов таблицы2 - дневник
    public static final String TBL2_ID = "_id";
    public static final String TBL2_PARTY = "party";
    public static final String TBL2_IND = "ind";
    public static final String TBL2_DATE = "date";
    public static final String TBL2_TEXT = "dtext";

    //имена столбцов таблицы3 - способы дыхания
    public static final String TBL3_ID = "_id";
    //поле с именем таблицы для фильтров
    public static final String TBL3_TABLE = "tablename";
    //имя сохранения
    public static final String TBL3_SAVEDNAME = "savedname";
    //сохраненные значения для спинеров/виджетов
    public static final String TBL3_SETTINGITEM = "settingitem";





    //Конструктор
    public DBHelper(Context context) {
        // Raising DATABASE_VERSION makes the framework call onUpgrade the next time an existing
        // breathDb file is opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Runs only when breathDb does not exist yet. An integer primary key column is an alias of
     * SQLite's rowid. An insert without _id gets one above the current largest, so a deleted top
     * id can be handed out again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "+TABLE1_CONTACTS+"("
                + TBL1_ID + " integer primary key," //подразумевается автоинкремент
                + TBL1_PARTY + " integer,"
                + TBL1_DATE + " date,"
                + TBL1_NUM + " integer,"
                + TBL1_KP + " integer,"
                + TBL1_VP + " integer" + ")");


        db.execSQL("create table "+TABLE2_CONTACTS+"("
                + TBL2_ID + " integer primary key,"
                + TBL2_PARTY + " integer,"
                + TBL2_TEXT + " TEXT,"
                + TBL2_DATE + " date,"
                + TBL2_IND + " integer" + ")");


        // A single save is spread over several rows, one per value, all sharing tablename and
        // savedname. Their order is kept by _id.
        db.execSQL("create table "+TABLE3_CONTACTS+"("
                + TBL3_ID + " integer primary key,"
                + TBL3_TABLE + " TEXT,"
                + TBL3_SAVEDNAME + " TEXT,"
                + TBL3_SETTINGITEM + " integer" + ")");


    }


    /**
     * Runs when DATABASE_VERSION exceeds the stored version. Tables are dropped here, so rows
     * stored before the upgrade are not carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists "+TABLE1_CONTACTS);
        db.execSQL("drop table if exists "+TABLE2_CONTACTS);

        db.execSQL("drop table if exists "+TABLE3_CONTACTS);
        // Создаём новую таблицу
        onCreate(db);
    }







    //*********************************************

    public List<String> getLineById(DBHelper dbHelper, int TblId){
        // Returns one breath row as six strings in the order id, party, num, date, kp, vp.
        // getKPorVPWithMaxParty reads kp and vp at positions 4 and 5, so this order must stay. An
        // id with no row gives an empty list.
        Log.i(LogCat, "DBHelper->getLineById");
        List<String> ListN = new ArrayList<String>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE1_CONTACTS, null, TBL1_ID+ " = "+ TblId, null, null, null, null);
        //0-id, 1-party, 2-num, 3-date, 4-kp, 5-vp,
        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idID = c.getColumnIndex(TBL1_ID);
            int idParty = c.getColumnIndex(TBL1_PARTY);
            int idNum = c.getColumnIndex(TBL1_NUM);
            int idDate = c.getColumnIndex(TBL1_DATE);
            int idKP = c.getColumnIndex(TBL1_KP);
            int idVP = c.getColumnIndex(TBL1_VP);

            ListN.add(c.getString(idID));
            ListN.add(c.getString(idParty));
            ListN.add(c.getString(idNum));
            ListN.add(c.getString(idDate));
            ListN.add(c.getString(idKP));
            ListN.add(c.getString(idVP));

        }

        c.close();
        database.close();
        dbHelper.close();

        return ListN;
    }


    /**
     * Highest party stored in breath. MAX over an empty table still returns one row holding NULL,
     * so moveToFirst succeeds there too.
     */
    public int getLastParty(DBHelper dbHelper){
        Log.i(LogCat, "DBHelper->getLastParty");
        int lastParty = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE1_CONTACTS, new String[]{"MAX("+TBL1_PARTY+") AS maxparty"}, null, null, null, null, null);
        if (c.moveToFirst()) {
            int idMAXPARTY = c.getColumnIndex("maxparty");
            lastParty = c.getInt(idMAXPARTY);
        }

        c.close();
        database.close();
        dbHelper.close();

        return lastParty;
    }



    //сохраняем данные опыта
    public void saveKPVP(DBHelper dbHelper, int party, int num, long kp,  long vp){
        // kp and vp arrive in milliseconds and are stored as whole seconds. The row gets party +
        // 1, so passing getLastParty()'s result files the attempt one above the highest stored
        // party, e.g. 3 becomes 4.
        Log.i(LogCat, "DBHelper->saveKPVP");
        // Rounded to the nearest second: 4999 ms is stored as 5.
        kp = Math.round(kp / 1000.0); //получить время в секундах
        vp = Math.round(vp / 1000.0); //получить время в секундах

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues CV = new ContentValues();
        CV.put(TBL1_PARTY, (party + 1)); //в БД каждый раз увеличение на 1
        CV.put(TBL1_NUM, num);
        CV.put(TBL1_KP, kp);
        CV.put(TBL1_VP, vp);

        //Дата
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());


        String dateText = format.format(curDate);




        CV.put(TBL1_DATE, dateText);


        Log.i(LogCat, "MonitorKP->saveKPVP->dateText: " + dateText);
        database.insert(TABLE1_CONTACTS, null, CV);
        database.close();

        dbHelper.close();


    }



    /**
     * Diagnostic only: writes every breath row to the log and returns nothing.
     */
    public void loadKPVP(DBHelper dbHelper){
        Log.i(LogCat, "DBHelper->loadKPVP");
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        Cursor c = database.query(TABLE1_CONTACTS, null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int idID = c.getColumnIndex(TBL1_ID);
            int idParty = c.getColumnIndex(TBL1_PARTY);
            int idNum = c.getColumnIndex(TBL1_NUM);
            int idDate = c.getColumnIndex(TBL1_DATE);
            int idKP = c.getColumnIndex(TBL1_KP);
            int idVP = c.getColumnIndex(TBL1_VP);


            do {
                // получаем значения по номерам столбцов и пишем все в лог
                Log.i(LogCat,
                        "ID = " + c.getInt(idID) +
                                ", party = " + c.getInt(idParty) +
                                ", num = " + c.getInt(idNum) +
                                ", date =" + c.getString(idDate) +
                                ", kp = " + c.getInt(idKP) +
                                ", vp = " + c.getInt(idVP));
                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        } else
            Log.d("mLog", "0 rows");


        c.close();
        database.close();
        dbHelper.close();
    }



    /**
     * Diagnostic only: writes every dilary row to the log and returns nothing.
     */
    public void loadDilary(DBHelper dbHelper){
        Log.i(LogCat, "DBHelper->loadDilary");
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        Cursor c = database.query(TABLE2_CONTACTS, null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int idID = c.getColumnIndex(TBL2_ID);
            int idParty = c.getColumnIndex(TBL2_PARTY);
            int idText = c.getColumnIndex(TBL2_TEXT);
            int idDate = c.getColumnIndex(TBL2_DATE);
            int idIndex = c.getColumnIndex(TBL2_IND);

            do {
                // получаем значения по номерам столбцов и пишем все в лог
                Log.i(LogCat,
                        "ID = " + c.getInt(idID) +
                                ", party = " + c.getInt(idParty) +
                                ", text = " + c.getString(idText) +
                                ", date =" + c.getString(idDate )+
                                ", ind = " + c.getInt(idIndex));
                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        } else
            Log.d("mLog", "0 rows");


        c.close();
        database.close();
        dbHelper.close();

    }

    /**
     * Removes all breath rows; the dilary and square tables are left as they are.
     */
    public void DeleteBreath(DBHelper dbHelper) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(TABLE1_CONTACTS, null, null);
        database.close();
        dbHelper.close();
    }

    /**
     * ID is bound as a selection argument; an id with no row deletes nothing.
     */
    public void DeleteBreathByID(DBHelper dbHelper, String ID) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(TABLE1_CONTACTS, TBL1_ID + " = ?", new String[]{String.valueOf(ID)});
        database.close();
        dbHelper.close();
    }



    /**
     * Removes every dilary entry of that party; breath rows of the party stay.
     */
    public void DeleteDilaryByParty(DBHelper dbHelper, int party) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(TABLE2_CONTACTS, TBL2_PARTY + " = " + party, null);
        database.close();
        dbHelper.close();
    }


    /**
     * Distinct party numbers in breath, highest first, through GROUP BY party. An empty table
     * gives an empty list.
     */
    public List<Integer> getListParty(DBHelper dbHelper) {
        Log.i(LogCat, "DBHelper->getListParty");
        List<Integer> ListN = new ArrayList<Integer>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE1_CONTACTS, new String[]{TBL1_PARTY}, null, null, TBL1_PARTY, null, TBL1_PARTY + " DESC");

        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке

            int idParty = c.getColumnIndex(TBL1_PARTY);

            do {
                ListN.add(c.getInt(idParty));
            } while (c.moveToNext());
        }

        c.close();
        database.close();
        dbHelper.close();

        return ListN;
    }


    //Ищем ID записи с наибольшой суммой тест задержек в рамках подхода
    public int idMaxSumByParty(DBHelper dbHelper, int party){
        // Returns the _id of this party's row with the largest kp + vp. The running maximum starts
        // at 0 and is compared with <. So the first of equal maxima wins, and a party whose sums
        // are all 0 gives -1. Example: rows id 7 (10+5) and id 8 (12+3) both sum 15, and 7 is
        // returned.
        Log.i(LogCat, "DBHelper->idMaxSumByParty");
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE1_CONTACTS, null, TBL1_PARTY + " = " + party, null, null, null, null);

        int maxSum = 0; // сумма KP и VP в каждой итерации, чтобы установить макс.
        int idMaxSum = -1; // ID Записи с наибольшей суммой для вывода

        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idID = c.getColumnIndex(TBL1_ID);
            int idParty = c.getColumnIndex(TBL1_PARTY);
            int idKP = c.getColumnIndex(TBL1_KP);
            int idVP = c.getColumnIndex(TBL1_VP);


            do {
                int sumKPVP = c.getInt(idKP) + c.getInt(idVP); //сумма текущыего KP и VP
                if (maxSum < sumKPVP) {
                    maxSum = sumKPVP;
                    idMaxSum = c.getInt(idID);
                }

            } while (c.moveToNext());
        }

        c.close();
        database.close();
        dbHelper.close();

        return idMaxSum;
    }


    /**
     * One id per party, in getListParty order with the highest party first. An entry is -1 where
     * no row of that party has a positive sum. Each inner call opens and closes the database
     * again.
     */
    public List<Integer> getIdWithMaxParty(DBHelper dbHelper) {
        Log.i(LogCat, "DBHelper->getIdWithMaxParty");
        //сначало получаем список всех сохраненных party
        List<Integer> ListParty = dbHelper.getListParty(dbHelper);
        List<Integer> ListN = new ArrayList<Integer>();
        int countParty = ListParty.size();
        //цикл перебора каждой party и добавлаения к массиву [ID] с наибольшей суммой
        for (int x = 0; x < countParty; x++) {
            ListN.add(dbHelper.idMaxSumByParty(dbHelper, ListParty.get(x)));
        }
        return ListN;
    }


    /**
     * indexNumber 0 selects kp and any other value selects vp. Returns that column of each party's
     * best row, highest party first.
     */
    public List<Integer> getKPorVPWithMaxParty(DBHelper dbHelper, int indexNumber) {
        Log.i(LogCat, "DBHelper->getKPorVPWithMaxParty");
        //получаем индекс колонки, когорая нам нужна
        // в таблице колл. 0-id, 1-party, 2-num, 3-date, 4-kp, 5-vp.
        int indexF; //индекс фильтрации
        if (indexNumber == 0) {
            //позиция KP
            indexF = 4;
        } else {
            //позиция VP
            indexF = 5;
        }

        List<Integer> ListN = new ArrayList<Integer>();
        List<Integer> ListId = dbHelper.getIdWithMaxParty(dbHelper);
        int countId = ListId.size();
        //цикл перебора Id с наибольшей суммой, их список получили ранее
        for (int x = 0; x < countId; x++) {
            List<String> Line = dbHelper.getLineById(dbHelper, ListId.get(x));
            // getLineById(-1) yields an empty list, so a party without a best row is skipped. The
            // result can therefore be shorter than the party list.
            if (Line.size() > 3) {
                ListN.add(Integer.valueOf(Line.get(indexF)));
            }
        }

        return ListN;
    }

    //список записей по party (список ID)
    public List<String[]> ListIdKPVP(DBHelper dbHelper, int party) {
        // All rows of one party ordered by num, each as an array laid out as the comment on
        // oneLine shows. A party with no rows gives an empty list.
        Log.i(LogCat, "DBHelper->ListIdKPVP");
        List<String[]> ListN = new ArrayList<String[]>();
        String[] oneLine; //0 - id, 1 - KP, 2 - VP, 3 - DATE
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE1_CONTACTS, null, TBL1_PARTY + " = " + party, null, null, null, TBL1_NUM + " ASC");

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idID = c.getColumnIndex(TBL1_ID);
            int idParty = c.getColumnIndex(TBL1_PARTY);
            int idKP = c.getColumnIndex(TBL1_KP);
            int idVP = c.getColumnIndex(TBL1_VP);
            int idDate = c.getColumnIndex(TBL1_DATE);

            do {
                oneLine = new String[]{
                        c.getString(idID), //ID
                        c.getString(idKP), //KP
                        c.getString(idVP), //VP
                        c.getString(idDate) //DATE
                };
                ListN.add(oneLine);


                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        }
        //Конец поиска id in ListN
        c.close();
        database.close();
        dbHelper.close();

        return ListN;
    }


    //сохраняем данные Дневника опыта
    public void saveDilary(DBHelper dbHelper, int party, String text) {
        // Each call inserts a new row, even when the party already has an entry.
        Log.i(LogCat, "DBHelper->saveDilary");
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues CV = new ContentValues();
        CV.put(TBL2_PARTY, party);
        CV.put(TBL2_TEXT, text);


        //Дата
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

        String dateText = format.format(curDate);

        CV.put(TBL2_DATE, dateText);

        Log.i(LogCat, "DBHelper->saveDilary->dateText: " + dateText);
        database.insert(TABLE2_CONTACTS, null, CV);
        database.close();

        dbHelper.close();

    }


    //получить дату записи дневника и текст по Party;
    public List<String> getDilaryByParty(DBHelper dbHelper, int party) {
        // Returns [text, date] of the first matching row only, or an empty list when the party has
        // no entry. No order is given, so with several entries SQLite decides which comes first.
        Log.i(LogCat, "DBHelper->getDilaryByParty");
        List<String> ListN = new ArrayList<String>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE2_CONTACTS, null, TBL2_PARTY + " = " + party, null, null, null, null);

        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idText = c.getColumnIndex(TBL2_TEXT);
            int idDate = c.getColumnIndex(TBL2_DATE);

            String text = c.getString(idText);
            String date = c.getString(idDate);


            ListN.add(text);
            ListN.add(date);
        }

        c.close();
        database.close();
        dbHelper.close();

        return ListN;

    }

    /**
     * Arguments bind in WHERE order: SavedName to savedname, SquareTableName to tablename. Every
     * value row of that save is deleted.
     */
    public void DeleteSquareSaved(DBHelper dbHelper, String SquareTableName, String SavedName){
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(TABLE3_CONTACTS, TBL3_SAVEDNAME + " = ? AND "+TBL3_TABLE+" = ?",
                new String[]{String.valueOf(SavedName), String.valueOf(SquareTableName)});
        database.close();
        dbHelper.close();
    }

    //запись в БД
    //бд таблица имя, имя сохранения и массив значений
    //массив значения по индексу
    //id - автоинкрем id
    //table - Список сохранений для Метод дыхания>Квадрат
    // savedname - имя сохранения, которое юзер дал, чтобы по нему удобно найти настройки
    // settingitem - значение

    public void saveSquare(DBHelper dbHelper, String SquareTableName, String SavedName, List<Integer> setting){
        // Inserts one row per element of setting, in list order, all with the same tablename and
        // savedname. ListSaved reads them back in _id order. Saving again under an existing name
        // adds rows, so ListSaved then returns both sets one after the other. An empty list
        // inserts nothing.
        Log.i(LogCat, "DBHelper->saveSquare");

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        //ЗАПИСЬ
        ContentValues CV = new ContentValues();
        int size = setting.size();
        for (int i = 0; i < size; i++) {
            int num = setting.get(i);
                // CV is reused across iterations; each put replaces the previous value, so every
                // insert carries the current num.
                CV.put(TBL3_TABLE, SquareTableName);
                CV.put(TBL3_SAVEDNAME, SavedName);
                CV.put(TBL3_SETTINGITEM, num);
                database.insert(TABLE3_CONTACTS, null, CV);

        }
        //ЗАПИСЬ

        database.close();
        dbHelper.close();


    }

    /**
     * Distinct save names for one tablename, sorted ascending through GROUP BY savedname.
     */
    public List<String> ListSavedName(DBHelper dbHelper, String SquareTableName) {
        Log.i(LogCat, "DBHelper->ListSavedName");
        List<String> ListN = new ArrayList<String>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE3_CONTACTS, new String[]{TBL3_SAVEDNAME},TBL3_TABLE+" = ?",
                new String[]{String.valueOf(SquareTableName)}, TBL3_SAVEDNAME, null, TBL3_SAVEDNAME + " ASC");

        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке

            int idSavedName = c.getColumnIndex(TBL3_SAVEDNAME);

            do {
                ListN.add(c.getString(idSavedName));
            } while (c.moveToNext());
        }

        c.close();
        database.close();
        dbHelper.close();

        return ListN;
    }


    /**
     * Counts value rows, not saves. Two saves of five values each under the same tablename give
     * 10; none gives 0.
     */
    public int getMaxSaved(DBHelper dbHelper, String SquareTableName){
        Log.i(LogCat, "DBHelper->getMaxSaved");
        int countSaved = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE3_CONTACTS, new String[]{"COUNT("+TBL3_ID+") AS maxid"}, TBL3_TABLE+" = ?",
                new String[]{String.valueOf(SquareTableName)}, null, null, null);
        if (c.moveToFirst()) {
            int idMAX = c.getColumnIndex("maxid");
            countSaved = c.getInt(idMAX);
        }

        c.close();
        database.close();
        dbHelper.close();

        return countSaved;
    }


    //список сохраненных значений по имени таблицы и имени сохранения
    public List<Integer> ListSaved(DBHelper dbHelper, String SquareTableName, String savedname) {
        // Values of one save in _id order, which matches the list order given to saveSquare. An
        // unknown name gives an empty list.
        Log.i(LogCat, "DBHelper->ListSaved");
        List<Integer> ListN = new ArrayList<Integer>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query(TABLE3_CONTACTS, new String[]{TBL3_SETTINGITEM},TBL3_TABLE+" = ? AND "+TBL3_SAVEDNAME+" = ?",
                new String[]{String.valueOf(SquareTableName), String.valueOf(savedname)}, null, null, TBL3_ID + " ASC");

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке

            int idSettingItem = c.getColumnIndex(TBL3_SETTINGITEM);

            do {
                ListN.add(c.getInt(idSettingItem));
                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        }
        c.close();
        database.close();
        dbHelper.close();

        return ListN;
    }



}
