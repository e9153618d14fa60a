/*
 * Lets the user enter a recipient name, a phone number, a province/city/area chosen from a
 * three-level picker and a detailed address, then hands these back to the calling activity. On
 * init, region data is read from the province.json asset into three index-aligned lists. Tapping
 * any of the three region labels opens a picker over those lists and stores the chosen names and
 * indices. Saving validates the inputs in order; on success it finishes with result code 200
 * carrying the name, the phone number and the joined address.
 */
package com.calderio.qbzy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.CityBean;
import com.calderio.qbzy.bean.Province;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.GsonUtil;
import com.calderio.qbzy.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EditAddressActivity extends BaseActivity{


    /**
     * Package-private so that EditAddressActivity_ViewBinding can assign them; they stay null
     * until that binding runs.
     */
    TextView tvTitle;
    EditText etName;
    EditText etPhone;
    TextView tvProvince;
    TextView tvCity;
    TextView tvArea;
    EditText etAddress;
    TextView tvSave;
    
    
    /**
     * Parallel picker data: cityItems.get(p) lists the city names of provinceItems.get(p), and
     * areaItems.get(p).get(c) lists the area names of city c in that province.
     */
    private List<Province> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

    /**
     * The last picked positions are passed back to the picker so it reopens on the previous
     * choice. The empty name strings mean no region has been chosen yet, which blocks saving.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;
    private String province = "";
    private String city ="";
    private String area = "";

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("编辑地址");
        initJsonData();
    }

    /**
     * All three region labels open the same picker, because the picker selects all three levels at
     * once.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                showPickerView();
                break;
            case R.id.tv_city:
                showPickerView();
                break;
            case R.id.tv_province:
                showPickerView();
                break;
            case R.id.tv_save:
                if (EmptyUtil.isEmpty(etName.getText().toString())) {
                    showToast("请输入收货人名称");
                    return;
                }
                // Pattern.matches requires the whole text to match: exactly 11 digits starting
                // with 1. So 13800138000 passes, while 1380013800 (10 digits) or +8613800138000
                // fails.
                if(!Pattern.matches("[1]\\d{10}",etPhone.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (!EmptyUtil.isEmpty(province)&&!EmptyUtil.isEmpty(city)&&!EmptyUtil.isEmpty(area)) {
                    if(EmptyUtil.isEmpty(etAddress.getText().toString())){
                        showToast("请输入详细地址");
                        return;
                    }
                    // Only this check trims the text. A detail of "  abcd " is not empty, but it
                    // trims to 4 characters and is rejected.
                    if(etAddress.getText().toString().trim().length()<5){
                        showToast("详细地址不少于5个字");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("name",etName.getText().toString());
                    intent.putExtra("phone",etPhone.getText().toString());
                    // The four parts are joined with no separator; for example, province A, city
                    // B, area C and detail D give "ABCD".
                    intent.putExtra("address",province+city+area+etAddress.getText().toString());
                    // The caller must check for result code 200, not RESULT_OK, to read these
                    // extras.
                    setResult(200,intent);
                    finish();
                } else {
                    showToast("请选择省市区");
                    return;
                }

                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_address;
    }


    //软键盘处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super, so the touch
        // still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private void showPickerView() {// 弹出选择器
        // A new picker is built on every tap; setSelectOptions with the stored indices makes it
        // open on the last choice.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceIndex = options1;
                cityIndex = options2;
                areaIndex = options3;
                // Each name is read only when its level of the lists is non-empty and is cleared
                // otherwise, so a province without cities leaves city and area empty and saving
                // stays blocked.
                if (provinceItems.size() > 0) {
                    province = provinceItems.get(options1).getPickerViewText();
                } else {
                    province = "";
                }
                if (cityItems.size() > 0 && cityItems.get(options1).size() > 0) {
                    city = cityItems.get(options1).get(options2);
                } else {
                    city = "";
                }
                if (cityItems.size() > 0
                        && areaItems.get(options1).size() > 0
                        && areaItems.get(options1).get(options2).size() > 0) {
                    area = areaItems.get(options1).get(options2).get(options3);
                } else {
                    area = "";
                }
                tvProvince.setText(province);
                tvCity.setText(city);
                tvArea.setText(area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(ContextCompat.getColor(mContext,R.color.divider))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .setSelectOptions(provinceIndex,cityIndex,areaIndex)
                .isRestoreItem(true)
                .build();

        // The three lists must stay index-aligned as built by initJsonData, because the picker
        // pairs each province index with the city and area sublists at the same index.
        pvOptions.setPicker(provinceItems, cityItems, areaItems);//三级选择器
        pvOptions.show();
    }


    /**
     * provinceItems is replaced by the parsed list, while cityItems and areaItems are only
     * appended to, one entry per province. So this must run only once per activity to keep the
     * three lists aligned.
     */
    private void initJsonData() {//解析数据

        String JsonData = GsonUtil.getJson(mContext,"province.json");//获取json文件数据

        List<Province> list = GsonUtil.changeGsonToList(JsonData, Province.class);

        provinceItems = list;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < list.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < list.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = list.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表

                 cityAreaList.addAll(list.get(i).getCityList().get(c).getArea());
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(cityList);

            /**
             * 添加地区数据
             */
            areaItems.add(provinceAreaList);


        }
    }
}
