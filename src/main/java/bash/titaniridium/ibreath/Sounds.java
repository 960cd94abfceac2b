/*
 * Holds a fixed catalogue of notification sounds. getList gives their display names in a set
 * order, and getIdSound turns a position in that list into a raw audio resource id, so a caller
 * can show the names and then play whichever position was picked. The two methods are kept aligned
 * only by index.
 */
package bash.titaniridium.ibreath;

import java.util.ArrayList;
import java.util.List;

public class Sounds {
    /**
     * Builds a fresh list of 22 names on every call. The index of each name is the position
     * getIdSound expects, so adding, removing or reordering a name needs the same change in that
     * switch.
     */
    public static List<String> getList() {
        List<String> strings = new ArrayList<>();
        strings.add("SMS Айфона");
        strings.add("Короткий");
        strings.add("Короткий чпок");
        strings.add("Короткий звук");
        strings.add("Короткий звук Андроид");
        strings.add("Короткое уведомление 1");
        strings.add("Короткое уведомление 2");
        strings.add("Необычное уведомление");
        strings.add("Оповещение");
        strings.add("Приятная мелодия");
        strings.add("Уведомление 1");
        strings.add("Уведомление 2");
        strings.add("Уведомление 3");
        strings.add("Уведомление 4");
        strings.add("Уведомление 5");
        strings.add("Уведомление 6");
        strings.add("Уведомление 7");
        strings.add("Уведомление 8");
        strings.add("Уведомление 9");
        strings.add("Уведомление 10");
        strings.add("Звук СМС 1");
        strings.add("Звук СМС 2");
        return strings;
    }

    /**
     * Maps a list position to a raw resource id. Any position outside 0–21, negative ones
     * included, gets the same id as position 20: for example, 21 gives zvuk_sms1 but 99 gives
     * zvuk_sms.
     */
    public static Integer getIdSound(int position) {
        switch (position) {
            case 0:
                return R.raw.ayfon_sms;
            case 1:
                return R.raw.korotkiy;
            case 2:
                return R.raw.korotkiy_chpok;
            case 3:
                return R.raw.korotkiy_zvuk;
            case 4:
                return R.raw.korotkiy_zvuk_android;
            case 5:
                return R.raw.korotkoe_uvedomlenie;
            case 6:
                return R.raw.korotkoe_uvedomlenie2;
            case 7:
                return R.raw.neobyichnoe_uvedomlenie;
            case 8:
                return R.raw.opoveschenie;
            case 9:
                return R.raw.priyatnaya_melodiya;
            case 10:
                return R.raw.uvedomlenie;
            case 11:
                return R.raw.uvedomlenie2;
            case 12:
                return R.raw.uvedomlenie4;
            case 13:
                return R.raw.uvedomlenie6;
            case 14:
                return R.raw.uvedomlenie7;
            case 15:
                return R.raw.uvedomlenie9;
            case 16:
                return R.raw.uvedomlenie10;
            case 17:
                return R.raw.uvedomlenie11;
            case 18:
                return R.raw.uvedomlenie13;
            case 19:
                return R.raw.uvedomlenie14;
            // Case 20 shares the default branch. Written before case 21, it still matches only 20,
            // since the order of labels in a Java switch does not affect which one matches.
            case 20:
            default:
                return R.raw.zvuk_sms;
            case 21:
                return R.raw.zvuk_sms1;
        }
    }
}
