package app.common.base.widget.picker.city.listener;

import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;

/**
 * Told what the city picker's confirm chose (a part is null when its wheel is hidden), or that it
 * was cancelled.
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
