/*
 * Custom frame view holding the patient form of the prescribing screen: name, phone, sex, age,
 * weight, chief complaint, medical history and a grid of record photos. The constructor inflates
 * the layout, lets ButterKnife fill the view fields through the matching binding class, then
 * builds the photo grid, so the fields are null until bind returns. The owning activity validates
 * with isPatientInfoEmpty and then reads values through the getters, while the setters pre-fill
 * the form. Sex is held in a boolean and exposed as 1 or 2, and the photo list travels as one
 * semicolon-joined string.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.PrescribingActivity;
import com.calderio.qbzy.adapter.MedicalRecordAdapter;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.popup.SelectValesPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class MyPatientInfo extends FrameLayout {
    RecyclerView medicalPhoto;
    TextView tvPatientSexMan;
    TextView tvPatientSexWoman;
    ClearEditText etPatientName;
    ClearEditText etPatientPhone;
    EditText etPatientAge;
    EditText etPatientWeight;
    EditText etChiefComplaint;
    EditText etMedicalHistory;
    LinearLayout llPatientMainSuit;

    /**
     * Defaults to man, so getPatientSex returns 1 until the woman option is clicked or
     * setPatientSex gets a value other than 1.
     */
    private boolean isMan = true;
    /**
     * Shared by reference with the adapter, so any change must be followed by a notify call on
     * medicalRecordAdapter before it shows.
     */
    public ArrayList<String> mImgList;
    public MedicalRecordAdapter medicalRecordAdapter;
    private Context mContext;
    private PrescribingActivity mActivity;
    private SelectValesPopup selectSexPopup;

    public MyPatientInfo(Context mContext) {
        this(mContext, null);
    }

    public MyPatientInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The context must be a PrescribingActivity, or this cast throws and the view can't be
        // built.
        mActivity = (PrescribingActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.my_patient_info, this, true);
        ButterKnife.bind(this, view);
        initView();

    }

    /**
     * Called from the constructor after bind, because medicalPhoto is only assigned by the
     * binding; calling it again would replace the list and adapter with empty ones.
     */
    public void initView() {
        mImgList = new ArrayList<>();
        medicalRecordAdapter = new MedicalRecordAdapter(mContext, mImgList);
        medicalPhoto.setLayoutManager(new GridLayoutManager(mContext, 5));
        medicalPhoto.setHasFixedSize(true);
        medicalPhoto.setAdapter(medicalRecordAdapter);
    }

    /**
     * Receives clicks on both sex options from the binding; the chosen option gets the back_yeji_a
     * background, the other gets back_yeji_b, and isMan follows the choice.
     */
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_sex_man) {
            tvPatientSexMan.setBackgroundResource(R.drawable.back_yeji_a);
            tvPatientSexWoman.setBackgroundResource(R.drawable.back_yeji_b);
            isMan = true;
            getPatientSex();
        }
        if (view.getId() == R.id.tv_sex_woman) {
            tvPatientSexMan.setBackgroundResource(R.drawable.back_yeji_b);
            tvPatientSexWoman.setBackgroundResource(R.drawable.back_yeji_a);
            isMan = false;
            getPatientSex();
        }
    }

    /**
     * Returns true at the first failing check, in the order name, phone, age, chief complaint,
     * after a toast and focusing that field; weight and medical history are not checked. The
     * trimmed phone must be exactly 11 digits starting with 1, so a 10-digit entry or one starting
     * with 2 fails.
     */
    public boolean isPatientInfoEmpty() {
        if (EmptyUtil.isEmpty(etPatientName.getText().toString().trim())) {
            ToastUtil.makeToast(mContext, "请输入患者姓名");
            etPatientName.requestFocus();
            return true;
        }
        if (!Pattern.matches("[1]\\d{10}", etPatientPhone.getText().toString().trim())) {
            ToastUtil.makeToast(mContext, "请输入正确的手机号");
            etPatientPhone.requestFocus();
            return true;
        }
        if (EmptyUtil.isEmpty(etPatientAge.getText().toString().trim())) {
            ToastUtil.makeToast(mContext, "请输入患者年龄");
            etPatientAge.requestFocus();
            return true;
        }
        if (EmptyUtil.isEmpty(etChiefComplaint.getText().toString().trim())) {
            ToastUtil.makeToast(mContext, "请输入症状简述");
            etChiefComplaint.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The getters return the raw text, not trimmed, so spaces around a value that passed
     * validation are kept.
     */
    public String getPatientName() {
        return etPatientName.getText().toString();
    }



    public String getPatientPhone() {
        return etPatientPhone.getText().toString();
    }

    public int getPatientSex() {
        if(isMan){
            return 1;
        }
        return 2;
    }

    public String getPatientAge() {
        return etPatientAge.getText().toString();
    }

    public String getPatientWeight() {
        return etPatientWeight.getText().toString();
    }

    public String getChiefComplaint() {
        return etChiefComplaint.getText().toString();
    }

    public String getMedicalHistory() {
        return etMedicalHistory.getText().toString();
    }


    public void setPatientName(String patientName) {
        etPatientName.setText(patientName);
    }

    public void setPatientPhone(String patientPhone) {
        etPatientPhone.setText(patientPhone);
    }

    public void setPatientSex(int sex) {
        if (sex == 1) {
            tvPatientSexMan.setText("男");
            tvPatientSexMan.setBackgroundResource(R.drawable.back_yeji_a);
            tvPatientSexWoman.setBackgroundResource(R.drawable.back_yeji_b);
            isMan = true;
        } else {
            tvPatientSexWoman.setText("女");
            tvPatientSexMan.setBackgroundResource(R.drawable.back_yeji_b);
            tvPatientSexWoman.setBackgroundResource(R.drawable.back_yeji_a);
            isMan = false;
        }
    }

    public void setPatientAge(String age) {
        etPatientAge.setText(age);
    }

    public void setPatientWeight(String patientWeight) {
        etPatientWeight.setText(patientWeight);
    }

    public void setChiefComplaint(String chiefComplaint) {
        etChiefComplaint.setText(chiefComplaint);
    }

    public void setMedicalHistory(String medicalHistory) {
        etMedicalHistory.setText(medicalHistory);
    }

    /**
     * Joins the photo entries with ';' and removes the final one, e.g. [a.jpg, b.jpg] gives
     * "a.jpg;b.jpg"; an empty list gives an empty string.
     */
    public String getMedicalRecord() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : mImgList) {
            stringBuilder.append(s).append(";");
        }
        if (stringBuilder.toString().endsWith(";")) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
        }
        return stringBuilder.toString();
    }

    //设置病例照片
    public void setMedicalRecord(String str) {
        // Appends to the current list rather than replacing it, so two calls show the photos
        // twice; split drops trailing empty parts, so "a;b;" yields two entries.
        if (EmptyUtil.isNotEmpty(str)) {
            String[] split = str.split(";");
            mImgList.addAll(Arrays.asList(split));
            medicalRecordAdapter.notifyDataSetChanged();
        }
    }

}
