/*
 * init loads the area tree from the raw JSON resource once; after setConfig and the listener are
 * set, each showPicker call builds a new popup. The three indexes are the shared state. cities()
 * and districts() derive the lists shown from provinceIndex and cityIndex, so every refill sets
 * the upper index first and resets the lower ones to 0. Confirm reads the current indexes through
 * get, which gives null past a list's end. Dismissal restores the background dim.
 */
package app.common.base.widget.picker.city;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc6.live.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;
import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;
import com.milavia.baselibrary.widgets.wheelview.city.citywheel.CityConfig;

import app.common.base.widget.picker.city.listener.OnCityItemClickListener;
import app.ui.popup2.PopupHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker: three wheels in a bottom popup over the area list in
 * res/raw/city_data.json. It opens on the config's default area, and each wheel follows the one
 * before it.
 */
public class CityPickerView implements WheelPicker.OnItemSelectedListener {
    private Activity activity;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private WheelPicker provinceWheel, cityWheel, districtWheel;
    private int provinceIndex, cityIndex, districtIndex;

    public void init(Context context) {
        // The context must be an Activity, because showPicker inflates the popup with it and shows
        // it over its window.
        this.activity = (Activity) context;
        try (InputStreamReader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_data), StandardCharsets.UTF_8)) {
            // This replaces the empty list the field starts with; before init, showPicker finds no
            // provinces, so every index falls back to 0 and every list is empty.
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {}.getType());
        } catch (IOException ignored) {
            // only close() throws this; the data has already been read
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showPicker() {
        View view = View.inflate(activity, R.layout.popup_city_picker, null);
        // Each call makes a new popup and new wheel references, and onItemSelected compares
        // pickers by identity against these latest wheels.
        PopupHelper popup = new PopupHelper(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(config.title);
        provinceWheel = view.findViewById(R.id.wheel_province);
        cityWheel = view.findViewById(R.id.wheel_city);
        districtWheel = view.findViewById(R.id.wheel_district);
        // Hiding a wheel only hides it; it is still filled, and its index still drives the wheels
        // below it.
        provinceWheel.setVisibility(config.showProvince ? View.VISIBLE : View.GONE);
        cityWheel.setVisibility(config.showCity ? View.VISIBLE : View.GONE);
        districtWheel.setVisibility(config.showDistrict ? View.VISIBLE : View.GONE);

        // Each default is looked up in the list chosen by the index above it, so this order
        // matters. A default city that is not in the chosen province gives -1, which is clamped to
        // 0, the first city; so does an empty default.
        provinceIndex = Math.max(0, indexOf(names(provinces), config.defaultProvince));
        cityIndex = Math.max(0, indexOf(names(cities()), config.defaultCity));
        districtIndex = Math.max(0, indexOf(names(districts()), config.defaultDistrict));
        provinceWheel.setData(names(provinces));
        provinceWheel.setSelectedItemPosition(provinceIndex);
        showCities();
        // The listeners are attached only after all three wheels hold their default data and
        // positions.
        provinceWheel.setOnItemSelectedListener(this);
        cityWheel.setOnItemSelectedListener(this);
        districtWheel.setOnItemSelectedListener(this);

        // The indexes are read at tap time, and a hidden wheel gives null even though its index is
        // kept.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(config.showProvince ? get(provinces, provinceIndex) : null,
                        config.showCity ? get(cities(), cityIndex) : null,
                        config.showDistrict ? get(districts(), districtIndex) : null);
            }
            popup.dismiss();
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            popup.dismiss();
        });
        // The background is dimmed to 0.5 after showing, and this dismiss listener puts it back to
        // 1f when the popup is dismissed.
        popup.setDismissListener(() -> popup.dimBackground(activity, 1f));
        popup.show(activity.getWindow().getDecorView());
        popup.dimBackground(activity, 0.5f);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Pickers are compared by reference, so any picker that is neither the current province
        // wheel nor the city wheel is treated as the district wheel.
        if (picker == provinceWheel) {
            provinceIndex = position;
            // The old city and district positions belong to lists that are now replaced, so both
            // restart at their first entry.
            cityIndex = 0;
            districtIndex = 0;
            showCities();
        } else if (picker == cityWheel) {
            cityIndex = position;
            districtIndex = 0;
            showDistricts();
        } else {
            districtIndex = position;
        }
    }

    /**
     * This refills the city wheel for provinceIndex and then cascades to the district wheel, so
     * the two always match the province.
     */
    private void showCities() {
        cityWheel.setData(names(cities()));
        cityWheel.setSelectedItemPosition(cityIndex);
        showDistricts();
    }

    private void showDistricts() {
        districtWheel.setData(names(districts()));
        districtWheel.setSelectedItemPosition(districtIndex);
    }

    /**
     * An index at or past the end, or a province without a city list, gives an empty list and
     * never null; districts() relies on this.
     */
    private List<CityBean> cities() {
        ProvinceBean province = get(provinces, provinceIndex);
        return province == null || province.getCityList() == null ? new ArrayList<>() : province.getCityList();
    }

    private List<DistrictBean> districts() {
        CityBean city = get(cities(), cityIndex);
        return city == null || city.getDistrictList() == null ? new ArrayList<>() : city.getDistrictList();
    }

    /**
     * Gives null when index is at or past the end, as with an empty list, which lets confirm
     * report null instead of throwing.
     */
    private static <T> T get(List<T> list, int index) {
        return index < list.size() ? list.get(index) : null;
    }

    /**
     * A null or empty name means there is no default. It returns -1 without searching, and the
     * caller clamps that to 0.
     */
    private static int indexOf(List<String> names, String name) {
        return TextUtils.isEmpty(name) ? -1 : names.indexOf(name);
    }

    /**
     * Anything that is neither a province nor a city is cast to a district. Names keep the order
     * of the beans, so a name's index is its bean's index.
     */
    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            if (bean instanceof ProvinceBean) names.add(((ProvinceBean) bean).getName());
            else if (bean instanceof CityBean) names.add(((CityBean) bean).getName());
            else names.add(((DistrictBean) bean).getName());
        }
        return names;
    }
}
