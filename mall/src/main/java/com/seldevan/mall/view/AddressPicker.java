/*
 * Shows one list dialog per level, starting from provinces(). Each tap records the area in picked,
 * then either opens the next level from children() or ends in finish(), which hands the whole path
 * to the listener. children() caches loaded levels on the Citys nodes, and the getCitys lookups
 * reuse them. With a fixed list the pick ends after one tap; otherwise it ends after districts or
 * streets, depending on the mode, or earlier when a level is empty.
 */
package com.seldevan.mall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.db.DBAddressmanager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an area level by level (province, city, district, then street when there are streets) in list dialogs,
 * from the area database (or the server's region tree when the database can't be read), or from a given list
 * of cities. Also resolves the saved location to those levels.
 */
public class AddressPicker {
    private final Context context;
    private final CityPickListener listener;
    private final ArrayList<Citys> fixed;
    private final boolean streets;
    /**
     * The chosen path, with the province at index 0; while a level is shown it holds level minus
     * one entries.
     */
    private final List<Citys> picked = new ArrayList<Citys>();
    private AlertDialog dialog;

    public AddressPicker(Context context, CityPickListener listener) {
        this(context, listener, null, 1);
    }

    /** Picks one of the given cities. */
    public AddressPicker(Context context, CityPickListener listener, ArrayList<Citys> cities) {
        this(context, listener, cities, 1);
    }

    /** mode 0: down to districts; 1: down to streets. */
    public AddressPicker(Context context, CityPickListener listener, int mode) {
        this(context, listener, null, mode);
    }

    private AddressPicker(Context context, CityPickListener listener, ArrayList<Citys> fixed, int mode) {
        this.context = context;
        this.listener = listener;
        this.fixed = fixed;
        // Any nonzero mode includes streets; the other constructors pass 1.
        this.streets = mode != 0;
    }

    /** The top level: the given cities, the provinces of the area database, or the server's tree. */
    private List<Citys> provinces() {
        if (fixed != null) return fixed;
        try {
            List<Citys> l = DBAddressmanager.getProvinceList(context);
            // An empty database list falls through to the server tree, the same as a read failure.
            if (l != null && !l.isEmpty()) return l;
        } catch (Exception e) {
            MyLog.error(getClass(), "area db: " + e);
        }
        return CityUtil.getTree(context);
    }

    private List<Citys> children(Citys parent, int level) {
        // Levels 2 and 3 come from getCityInfo and level 4 from getStreetInfo. A null result is
        // not cached, and a failure returns null, which ends the pick.
        if (parent.children != null && !parent.children.isEmpty()) return parent.children;
        try {
            List<Citys> l = level < 4 ? DBAddressmanager.getCityInfo(context, parent) : DBAddressmanager.getStreetInfo(context, parent);
            if (l != null) parent.children = new ArrayList<Citys>(l);
            return l;
        } catch (Exception e) {
            return null;
        }
    }

    public void show() { showLevel(provinces(), 1); }

    public void showPicker() { show(); }

    private void showLevel(final List<Citys> items, final int level) {
        // An empty level finishes with the path so far; for example, a district without streets
        // ends at three areas.
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).name;
        String[] titles = {"选择省份", "选择城市", "选择区县", "选择街道"};
        // Level 1 takes the first title; any level past 4 would reuse the fourth.
        dialog = new AlertDialog.Builder(context).setTitle(titles[Math.min(level, 4) - 1])
                .setItems(names, new DialogInterface.OnClickListener() {
                    // Entries at this level or deeper from an earlier pick are dropped first: with
                    // three areas picked and a tap at level 1, all three go before the new
                    // province is added.
                    public void onClick(DialogInterface d, int which) {
                        while (picked.size() >= level) picked.remove(picked.size() - 1);
                        Citys c = items.get(which);
                        picked.add(c);
                        // The last tap is any tap with a fixed list, a tap at level 4, or a tap at
                        // level 3 when streets are off.
                        boolean last = fixed != null || level >= 4 || (level == 3 && !streets);
                        if (last) finish();
                        else showLevel(children(c, level + 1), level + 1);
                    }
                }).create();
        dialog.show();
    }

    private void finish() {
        dialog = null;
        // With nothing picked or no listener, nothing is delivered. picked isn't cleared here, so
        // the path stays until the next pick trims it or release or refresh clears it.
        if (picked.isEmpty() || listener == null) return;
        Citys[] result = picked.toArray(new Citys[0]);
        // The same array goes to all three listener methods.
        listener.onCitysPicked(result);
        listener.onCitiesSelected(result);
        listener.onCitysLoaded(result);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public void release() {
        dismiss();
        picked.clear();
    }

    /** Reloads the levels on the next show. */
    public void refresh() { picked.clear(); }

    /** The first province, its first city, that city's first district (and its first street). */
    public Citys[] getDefaultCitys(Context c) {
        List<Citys> path = new ArrayList<Citys>();
        List<Citys> level = provinces();
        // Takes the first entry of each level, for up to three or four levels, and stops at an
        // empty level.
        for (int i = 1; i <= (streets ? 4 : 3) && level != null && !level.isEmpty(); i++) {
            Citys first = level.get(0);
            path.add(first);
            level = i < 4 ? children(first, i + 1) : null;
        }
        // Fewer than three levels gives null.
        return path.size() >= 3 ? path.toArray(new Citys[0]) : null;
    }

    /** The areas with these names (the street may be empty); null when the province or city is unknown. */
    public Citys[] getCitys(Context c, String province, String city, String district, String street) {
        List<Citys> path = new ArrayList<Citys>();
        List<Citys> level = provinces();
        String[] names = {province, city, district, street};
        for (int i = 0; i < names.length && level != null; i++) {
            // An empty name ends the walk, so a blank street keeps the first three areas.
            if (Utils.isNull(names[i])) break;
            Citys hit = null;
            // Names must match exactly; with duplicate names the last one wins, because the loop
            // doesn't stop at the first hit.
            for (Citys x : level) if (names[i].equals(x.name)) hit = x;
            if (hit == null) break;
            path.add(hit);
            // Name index i is level i + 1, so the next level is i + 2: a matched city (i = 1)
            // loads its districts through children(hit, 3).
            level = i < 3 ? children(hit, i + 2) : null;
        }
        return path.size() >= 2 ? path.toArray(new Citys[0]) : null;
    }

    /** The saved location as areas, else the defaults. */
    public Citys[] getCitys(Context c) {
        Citys[] saved = getCitys(c, PreferencesUtils.getString(c, "loc_province"), PreferencesUtils.getString(c, "loc_city"),
                PreferencesUtils.getString(c, "loc_area"), PreferencesUtils.getString(c, "loc_street"));
        // A saved location must resolve to at least province, city and district; otherwise the
        // defaults are used.
        return saved != null && saved.length >= 3 ? saved : getDefaultCitys(c);
    }

    public Citys[] loadCitys(Context c) { return getCitys(c); }
}
