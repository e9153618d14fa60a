/*
 * Connects EditPrescriptionActivity's fifteen view fields to views under a root view and releases
 * them again. Seven of those views (tv_prescription, tv_save_prescription, tv_click_add_drugs,
 * tv_import_prescription, tv_fifteen, tv_thirty, tv_fifty) get debouncing click listeners that all
 * forward to the activity's single onViewClicked, so the activity must branch on the view id. The
 * rest, including the RecyclerView, the scroll view, the inputs and the bottom layout, are only
 * assigned. unbind, allowed once, nulls the fields and removes the seven listeners.
 */
package com.calderio.qbzy.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class EditPrescriptionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. unbind nulls it first, so it doubles as the
     * already-cleared flag.
     */
    private EditPrescriptionActivity target;

    /**
     * One handle per listened view, so that unbind can detach exactly the seven listeners
     * installed here.
     */
    private View prescriptionClick;
    private View savePrescriptionClick;
    private View clickAddDrugsClick;
    private View importPrescriptionClick;
    private View fifteenClick;
    private View thirtyClick;
    private View fiftyClick;

    /**
     * Binds against the window's decor view; calling this before the content view is set makes
     * every required lookup throw.
     */
    public EditPrescriptionActivity_ViewBinding(EditPrescriptionActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public EditPrescriptionActivity_ViewBinding(final EditPrescriptionActivity target, View source) {
        this.target = target;

        // Required lookups throw with the quoted description when the id is absent or the view has
        // a different class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Clickable views are looked up once as a plain View and then cast for the field, so the
        // same instance receives both the field and the listener.
        View view1 = Utils.findRequiredView(source, R.id.tv_prescription, "field 'tvPrescription' and method 'onViewClicked'");
        target.tvPrescription = Utils.castView(view1, R.id.tv_prescription, "field 'tvPrescription'", TextView.class);
        prescriptionClick = view1;
        // The listener passes the clicked view through unchanged; onViewClicked must use its id to
        // pick the action.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_save_prescription, "field 'tvSavePrescription' and method 'onViewClicked'");
        target.tvSavePrescription = Utils.castView(view2, R.id.tv_save_prescription, "field 'tvSavePrescription'", TextView.class);
        savePrescriptionClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Only the view itself is bound here; setting up the adapter and layout manager is left to
        // the activity.
        target.basicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_basic, "field 'basicRecyclerView'", RecyclerView.class);
        target.tvPrescriptionWeight = Utils.findRequiredViewAsType(source, R.id.tv_prescription_weight, "field 'tvPrescriptionWeight'", TextView.class);
        target.tvPrescriptionPrice = Utils.findRequiredViewAsType(source, R.id.tv_prescription_price, "field 'tvPrescriptionPrice'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_click_add_drugs, "field 'tvClickAddDrugs' and method 'onViewClicked'");
        target.tvClickAddDrugs = Utils.castView(view3, R.id.tv_click_add_drugs, "field 'tvClickAddDrugs'", TextView.class);
        clickAddDrugsClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etDrugsName = Utils.findRequiredViewAsType(source, R.id.et_drugs_name, "field 'etDrugsName'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_import_prescription, "field 'tvImportPrescription' and method 'onViewClicked'");
        target.tvImportPrescription = Utils.castView(view4,R.id.tv_import_prescription,"field 'tvImportPrescription'",TextView.class);
        importPrescriptionClick = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The layout must use a support-library NestedScrollView under this id; a plain ScrollView
        // fails the type check here.
        target.scrollView = Utils.findRequiredViewAsType(source,R.id.scrollView,"field 'scrollView'",NestedScrollView.class);
        // tv_fifteen, tv_thirty and tv_fifty share onViewClicked with the other buttons, so their
        // behaviour is decided there by view id.
        View view5 = Utils.findRequiredView(source,R.id.tv_fifteen,"field 'tvFifteen' and method 'onViewClicked'");
        target.tvFifteen = Utils.castView(view5,R.id.tv_fifteen,"field 'tvFifteen'",TextView.class);
        fifteenClick = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(source,R.id.tv_thirty,"field 'tvThirty' and method 'onViewClicked'");
        target.tvThirty = Utils.castView(view6,R.id.tv_thirty,"field 'tvThirty'",TextView.class);
        thirtyClick = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view7 = Utils.findRequiredView(source,R.id.tv_fifty,"field 'tvFifty' and method 'onViewClicked'");
        target.tvFifty = Utils.castView(view7,R.id.tv_fifty,"field 'tvFifty'",TextView.class);
        fiftyClick = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // etGoUp and llBottom have no listeners, so they need no click handle.
        target.etGoUp = Utils.findRequiredViewAsType(source,R.id.et_go_up,"field 'etGoUp'", EditText.class);
        target.llBottom = Utils.findRequiredViewAsType(source,R.id.ll_bottom,"field 'llBottom'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        EditPrescriptionActivity target = this.target;
        // Guards against a double unbind: the check reads the local copy, then target is cleared
        // so that any later call fails here.
        if (target == null) throw new IllegalStateException(("Bindings already cleared."));
        this.target = null;

        // Nulling the fields stops the activity from reaching views of a released layout.
        target.tvTitle = null;
        target.tvPrescription = null;
        target.tvSavePrescription = null;
        target.basicRecyclerView =null;
        target.tvPrescriptionWeight = null;
        target.tvPrescriptionPrice = null;
        target.tvClickAddDrugs = null;
        target.etDrugsName = null;
        target.tvImportPrescription = null;
        target.scrollView = null;
        target.tvFifteen = null;
        target.tvThirty = null;
        target.tvFifty = null;
        target.etGoUp = null;
        target.llBottom = null;

        // Listener removal uses the stored handles rather than the fields, which were just nulled
        // above.
        prescriptionClick.setOnClickListener(null);
        prescriptionClick = null;
        savePrescriptionClick.setOnClickListener(null);
        savePrescriptionClick = null;
        clickAddDrugsClick.setOnClickListener(null);
        clickAddDrugsClick = null;
        importPrescriptionClick.setOnClickListener(null);
        importPrescriptionClick = null;
        fifteenClick.setOnClickListener(null);
        fifteenClick = null;
        thirtyClick.setOnClickListener(null);
        thirtyClick = null;
        fiftyClick.setOnClickListener(null);
        fiftyClick = null;

    }
}
