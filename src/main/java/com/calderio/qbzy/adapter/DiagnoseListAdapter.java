/*
 * Diagnosis rows, each with a position label, the disease name, a two-column grid of its drugs,
 * the prescription type and a take-method text. The grid gets a fresh PrescriptionInfoAdapter on
 * each bind, given a multiplier taken from the medicament times. The take-method text comes from
 * the row's JSON detail parsed into PrescribeTakeWay; getMethod joins its non-empty fields in a
 * fixed order, each closed by 。.
 */
package com.calderio.qbzy.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.DrugsBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.util.EmptyUtil;

//诊断列表
public class DiagnoseListAdapter extends BaseQuickAdapter<DiagnoseBean, BaseViewHolder> {

    public DiagnoseListAdapter() {
        super(R.layout.item_diagnose);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiagnoseBean item) {
        //诊断序号
        if (mData.size() == 1) {
            // With one diagnosis the plain label is used; with more, sort 1 is labeled first and
            // every other sort second.
            helper.setText(R.id.tv_diagnose_sort, "诊          断：");
        } else {
            if (item.getSort() == 1) {
                helper.setText(R.id.tv_diagnose_sort, "第一诊断：");
            } else {
                helper.setText(R.id.tv_diagnose_sort, "第二诊断：");
            }

        }

        //名字
        helper.setText(R.id.tv_disease, item.getDiseaseName());

        //处方
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        double times = 0;
        // A times of 0 is passed as 0.5 and any other value as it is, so 3 gives 3.0.
        if (item.getMedicamentTimes() == 0) {
            times = 0.5;
        } else {
            times = item.getMedicamentTimes();
        }

        PrescriptionInfoAdapter prescriptionInfoAdapter = new PrescriptionInfoAdapter(times);
        recyclerView.setAdapter(prescriptionInfoAdapter);
        // setNewData replaces the inner list, so the grid shows only this diagnosis's drugs.
        prescriptionInfoAdapter.setNewData(item.getDrugsList());

        //处方方式
        helper.setText(R.id.tv_medicament_type, item.getMedicamentType());

        //处方详细信息
        PrescribeTakeWay prescribeTakeWay = JSON.parseObject(item.getMedicamentDetail(), PrescribeTakeWay.class);
        // fastjson returns null for null or empty detail text.
        if (prescribeTakeWay == null) {
            // No detail: a recycled row must not keep the count and take method of another.
            helper.setGone(R.id.ll_count, false).setText(R.id.tv_take_method, "");
            return;
        }
        // For 膏方 the count row stays hidden; any other type shows the count with 付, so 7 shows 7付.
        if (item.getMedicamentType().equals("膏方")) {
            helper.setGone(R.id.ll_count, false);
        } else {
            helper.setGone(R.id.ll_count, true);
            helper.setText(R.id.tv_medicament_count, prescribeTakeWay.getMedicineCount() + "付");
        }

        helper.setText(R.id.tv_take_method, getMethod(prescribeTakeWay));

    }

    //获取服用方法
    private String getMethod(PrescribeTakeWay prescribeTakeWay) {
        // Each field is added only when present, in this order: usage mode, decoct choice, pill
        // type, specification, usage type, pack type, method and number, auxiliaries, daily and
        // per-dose amounts, days, advice, time and brief. With nothing set the result is empty.
        StringBuilder stringBuilder = new StringBuilder();
        // 用药方法
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageMode())) {
            stringBuilder.append(prescribeTakeWay.getUsageMode() + "。");
        }
        // 是否代煎
        if (TextUtils.equals("中药饮片", prescribeTakeWay.getMedicineType())) {
            // The decoct choice appears only for 中药饮片: decoct 1 gives 代煎 and any other value gives
            // 不代煎.
            stringBuilder.append((prescribeTakeWay.getDecoct() == 1 ? "代煎" : "不代煎") + "。");
        }
        //类型
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPillType())) {
            stringBuilder.append(prescribeTakeWay.getPillType() + "。");
        }
        //规格
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getSpecification())) {
            // The specification is prefixed with 丸剂规格.
            stringBuilder.append("丸剂规格" + prescribeTakeWay.getSpecification() + "。");
        }

        //用药方式
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageType())) {
            stringBuilder.append(prescribeTakeWay.getUsageType() + "。");
        }
        //包装类型
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPackType())) {
            stringBuilder.append(prescribeTakeWay.getPackType() + "。");
        }
        //包装方式
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPackMethod())) {
            stringBuilder.append(prescribeTakeWay.getPackMethod() + "。");
        }
        //包装数目
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPackNumber())) {
            stringBuilder.append(prescribeTakeWay.getPackNumber() + "。");
        }

        //膏方辅料
        if (prescribeTakeWay.getDrugsBeanList() != null && prescribeTakeWay.getDrugsBeanList().size() > 0) {
            stringBuilder.append("辅料（");
            for (DrugsBean drugsBean : prescribeTakeWay.getDrugsBeanList()) {
                stringBuilder.append(drugsBean.getDrugsName() + drugsBean.getDrugsWeight() + "g ");
            }
            stringBuilder.append("）。");
        }
        // 每天服用
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())) {
            // The daily, per-dose and total amounts get the prefixes 每天服用, 每次服用 and 服用.
            stringBuilder.append("每天服用" + prescribeTakeWay.getDayTake() + "。");
        }
        // 每次服用
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            stringBuilder.append("每次服用" + prescribeTakeWay.getAdviceTake() + "。");
        }
        // 共服用
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getTakeDays())) {
            stringBuilder.append("服用" + prescribeTakeWay.getTakeDays() + "。");
        }
        // 医生建议
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDocAdvice())) {
            stringBuilder.append(prescribeTakeWay.getDocAdvice() + "。");
        }

        // 服用时间
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            stringBuilder.append(prescribeTakeWay.getUsageTime() + "。");
        }

        //简介
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getBrief())) {
            stringBuilder.append(prescribeTakeWay.getBrief() + "。");
        }
        // For example, usage mode 水煎服 and dayTake 2次 alone give 水煎服。每天服用2次。
        return stringBuilder.toString();
    }
}
