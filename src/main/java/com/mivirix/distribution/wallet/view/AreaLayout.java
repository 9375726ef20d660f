package com.mivirix.distribution.wallet.view;

import android.content.Context;
import android.support.tool.ArrayList;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.widget.PickerView;

import com.mivirix.distribution.base.App;

/**
 * Three PickerView columns make a cascading province, city and district chooser over one flat
 * AreaBean list. Level-1 records fill the province column. Picking a province keeps the level-2
 * records whose parentId matches its id and refills the city column, and picking a city does the
 * same with level-3 records for the district column. The constructor fires the first province
 * pick, so province, city and district are all set once it returns.
 */
public class AreaLayout extends LinearLayout {

    public ArrayList<AreaBean> provinceList = new ArrayList<>();
    public PickerView<AreaBean> cityView;
    public PickerView<AreaBean> districtView;
    public PickerView<AreaBean> provinceView;
    public AreaBean province;
    public AreaBean city;
    public AreaBean district;

    public AreaLayout(Context context, ArrayList<AreaBean> list) {
        super(context);

        // Each column has weight 1, so the three share the width equally.
        add(provinceView = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        add(cityView = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        add(districtView = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        initList(list);

        provinceView.setOnText(tag -> tag.name);
        provinceView.setOnSelectListener(province -> {
            AreaLayout.this.province = province;
            ArrayList<AreaBean> areaBeanList = new ArrayList<>();
            for (AreaBean bean : list) {
                // The numeric id is turned into text to match the string parentId: id 11 matches
                // parentId "11".
                if (bean.level == 2 && ("" + province.id).equals(bean.parentId)) {
                    areaBeanList.add(bean);
                }
            }
            setCityList(areaBeanList);
        });

        // This listener has to be registered before the province pick at the end of the
        // constructor, because setCityList calls cityView.mSelectListener directly.
        cityView.setOnSelectListener(city -> {
            AreaLayout.this.city = city;
            ArrayList<AreaBean> areaBeanList = new ArrayList<>();
            for (AreaBean bean : list) {
                if (bean.level == 3 && ("" + city.id).equals(bean.parentId)) {
                    areaBeanList.add(bean);
                }
            }
            setDistrictList(areaBeanList);
        });
        cityView.setOnText(tag -> tag.name);

        // The district listener only records the pick; there is no further level to refill.
        districtView.setOnSelectListener(district -> AreaLayout.this.district = district);
        districtView.setOnText(tag -> tag.name);

        provinceView.setData(provinceList);
        provinceView.setSelected(0);
        App.log("provinceList.get(0):" + provinceList.get(0).name);
        // Calling the listener directly fills the city and district columns before any user input.
        // This needs at least one level-1 record in the list.
        provinceView.mSelectListener.onSelect(provinceList.get(0));
    }

    /**
     * Keeps the level-1 records in list order, with no filtering of duplicates.
     */
    private void initList(ArrayList<AreaBean> list) {
        for (AreaBean bean : list) {
            if (bean.level == 1) {
                provinceList.add(bean);
                App.log("添加：" + bean.name);
            }
        }
    }

    private void setCityList(ArrayList<AreaBean> areaBeanList) {
        cityView.setData(areaBeanList);
        cityView.setSelected(0);
        // When no child matches, a blank AreaBean with id 0 is added so onSelect still gets an
        // item. The next level then searches for records whose parentId is "0".
        if (areaBeanList.size() == 0) {
            areaBeanList.add(new AreaBean());
        }
        cityView.mSelectListener.onSelect(areaBeanList.get(0));
    }

    private void setDistrictList(ArrayList<AreaBean> areaBeanList) {
        districtView.setData(areaBeanList);
        districtView.setSelected(0);
        if (areaBeanList.size() == 0) {
            areaBeanList.add(new AreaBean());
        }
        districtView.mSelectListener.onSelect(areaBeanList.get(0));
    }
}
