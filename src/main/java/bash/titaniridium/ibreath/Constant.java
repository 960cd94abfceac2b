package bash.titaniridium.ibreath;

public class Constant {

    //Имя таблицы где хранятся сохраненные дыхания для квадрата и треугольника,
    // по этому имени фильтруем какая таблица
    //таблица имени
    public static String tableNameSquare = "squareData";
    public static String tableNameTriangle = "triangleData";
    /**
     * Set to the MainActivity in its onCreate and null until then. There it serves as the Context
     * for intents and toasts.
     */
    public static MainActivity MAIN;

    public static String textBreath = "textBreath";
    public static String textHowlong = "textHowlong";
    public static String textDelay1 = "textDelay1";
    public static String textExhalation = "textExhalation";
    public static String textDelay2 = "textDelay2";
    public static String intSpinner = "intSpinner";


}
