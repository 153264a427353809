/*
 * Plots one TYPE_GRAPH curve from coefficients typed on the in-app keyboard. The SEND_TYPE extra
 * picks the type, and the type decides how many of tvA–tvD are used, which Command draws, and how
 * many ModelInputPt items the list holds. Only one coefficient is edited at a time, in the
 * PaserValues editor. Each text change is evaluated, stored as a Double tag on that coefficient's
 * view, and the DrawingSurface is redrawn. Moving to another coefficient saves the editor text
 * into the item being left and loads the new item's text.
 */
package com.dorvanex.caculator.ui;

import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.ban_phim.BanPhim;
import com.dorvanex.caculator.ban_phim.BanPhimManager;
import com.dorvanex.caculator.command.Command;
import com.dorvanex.caculator.command.DrawAmux;
import com.dorvanex.caculator.command.DrawBac1;
import com.dorvanex.caculator.command.DrawBac2;
import com.dorvanex.caculator.command.DrawBac3;
import com.dorvanex.caculator.command.DrawCircel;
import com.dorvanex.caculator.enum_app.TYPE_GRAPH;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.graph.DrawingSurface;
import com.dorvanex.caculator.graph.DrawingSurfaceListener;
import com.dorvanex.caculator.graph.Perspective;
import com.dorvanex.caculator.model.ModelInputPt;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.MyText2;
import com.dorvanex.caculator.view.PaserValues;

import java.util.ArrayList;
import java.util.List;

public class GraphActivity extends BaseActivity implements BanPhimManager {
    public static final String SEND_TYPE = "sendtype";
    Perspective perspective;

    private LinearLayout layoutMain, layoutNhapGraph;
    private MyText2 mBtnHideBanPhim;

    /**
     * This is the value used when the intent has no extras. When extras exist but lack SEND_TYPE,
     * getTypeGraph(1) is used.
     */
    private TYPE_GRAPH type = TYPE_GRAPH.BAC1;

    public Command command;
    private Paint mPaint;
    MyText2 tvA, tvB, tvC, tvD;
    private BanPhim banphim;
    private PaserValues mPaserVl;
    public DrawPhepToan drawPhepToan;

    /**
     * Id of the coefficient being edited. Ids equal their index in list, and nextHeSo relies on
     * that.
     */
    private int mCurrentId = 0;






    /**
     * Id of the coefficient edited before the last move. nextHeSo writes the editor's text back
     * into that item.
     */
    private int mItemBefor = 0;

    /**
     * list holds each coefficient's editing state. listView holds the visible coefficient views
     * that receive the theme text color.
     */
    private List<ModelInputPt> list = new ArrayList<>();
    private List<TextView> listView = new ArrayList<>();

    private View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view is matched to its item. The current item's text is then saved and
            // the tapped item's text is loaded.
            for (ModelInputPt model : list) {
                if (model.tvValue() == view) {
                    mItemBefor = mCurrentId;
                    mCurrentId = model.id();
                    nextHeSo();
                }
            }
            // clickHide toggles the keyboard, so here it opens it, and the button switches to the
            // down arrow.
            if (!banphim.banPhimIsShow()) {
                banphim.clickHide();
                mBtnHideBanPhim.setText(getString(R.string.down_char));
            }

        }
    };

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_graph);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            type = TYPE_GRAPH.getTypeGraph(extra.getInt(SEND_TYPE, 1));
        }
        mPaint = new Paint();

        init();
        initType();
        banphim = new BanPhim(this, findViewById(R.id.layout_graph));

        mBtnHideBanPhim = (MyText2) findViewById(R.id.btn_hide);
        mBtnHideBanPhim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banphim.clickHide();
                if (banphim.banPhimIsShow()) {
                    mBtnHideBanPhim.setText(getString(R.string.down_char));
                } else {
                    mBtnHideBanPhim.setText(getString(R.string.up_char));
                }
            }
        });
        // Runs last because it needs banphim, the layouts and listView, which are all filled by
        // this point.
        upateNight();
    }

    DrawingSurface drawingSurface;
    private void initDrawMath() {
        // A detached view that only serves as the host handed to DrawPhepToan and PaserValues.
        View viewAu = new View(getApplicationContext());

        drawPhepToan = new DrawPhepToan(viewAu);
        myMath = (MyMath) findViewById(R.id.draw_grap);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(this, viewAu, myMath);
        mPaserVl.setOnTextChange(new PaserValues.OnTextChange() {
            @Override
            public void changeText(String s) {
                for (ModelInputPt model : list) {
                    if (mCurrentId == model.id()) {
                        // An expression that fails to evaluate, such as "2+", also gives 0. For
                        // the first coefficient that result is stored as 1 too.
                        double dou = getKetQua(s);
                        // the first coefficient falls back to 1 instead of 0
                        if (dou == 0 && model.id() == 0) {
                            model.tvValue().setTag(1d);
                        } else {
                            model.tvValue().setTag(dou);
                        }
                    }
                }
                // The redraw runs on every text change, even if no item matched mCurrentId.
                invalidate();
            }
        });

        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);
        TouchListenerDrawMath touch = new TouchListenerDrawMath(mPerspective);
        touch.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });

        touch.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF p) {
                // A tap on the math view moves the editor cursor to that point, and then the
                // horizontal offset of mPerspective is reset.
                mPaserVl.tickToPoint(p);
                mPerspective.resetTransactionX();
            }
        });
        myMath.setOnTouchListener(touch);
    }

    private void invalidate() {
        // runOnUiThread runs the block at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawingSurface.invalidate();
            }
        });
    }

    private void upateNight() {
        banphim.updateNight();
        layoutMain.setBackgroundResource(GetColor.bgMain());
        layoutNhapGraph.setBackgroundColor(GetColor.colorManhinh());
        mBtnHideBanPhim.setTextColor(GetColor.ofText());
        for (TextView view : listView) {
            view.setTextColor(GetColor.ofTextManHinh());
        }
    }

    public Perspective2 mPerspective;
    public MyMath myMath;

    private void init() {

        // This runs first because it creates mPaserVl, myMath and mPerspective, which later setup
        // and handlers use.
        initDrawMath();

        layoutMain = (LinearLayout) findViewById(R.id.layout_graph);
        layoutNhapGraph = (LinearLayout) findViewById(R.id.layout_nhap_grap);
        tvA = (MyText2) findViewById(R.id.graph_tva);
        tvB = (MyText2) findViewById(R.id.graph_tvb);
        tvC = (MyText2) findViewById(R.id.graph_tvc);
        tvD = (MyText2) findViewById(R.id.graph_tvd);

        // Tags hold the numeric coefficient values. The first starts at 1 and the others at 0,
        // matching changeText, which turns a typed 0 into 1 for the first coefficient.
        tvA.setTag(1d);
        tvB.setTag(0d);
        tvC.setTag(0d);
        tvD.setTag(0d);


        tvA.setOnClickListener(clickItem);
        tvB.setOnClickListener(clickItem);
        tvC.setOnClickListener(clickItem);
        tvD.setOnClickListener(clickItem);


        drawingSurface = (DrawingSurface) findViewById(R.id.drawingSurfaceView);
        // Created once and shared by the surface's touch listener and the Command built in
        // initType.
        if (perspective == null) {
            perspective = new Perspective(drawingSurface.getHolder());
        }

        DrawingSurfaceListener listener = new DrawingSurfaceListener(
                perspective);

        listener.setTouchViewListener(new DrawingSurfaceListener.touchViewListener() {
            @Override
            public void touchListener() {
                invalidate();
            }
        });

        drawingSurface.setOnTouchListener(listener);
    }

    /**
     * Each branch pairs a Command with the coefficient views it uses and adds one item per
     * coefficient, with ids 0..n-1 in list order. It also hides the unused views. For example,
     * BAC1 makes two items and hides tvC and tvD. If no branch matches, command stays null and
     * list stays empty.
     */
    private void initType() {
        if (type == TYPE_GRAPH.BAC3) {
            command = new DrawBac3(mPaint, tvA, tvB, tvC, tvD, perspective);
            // The first item starts as "|", an empty editor showing only the cursor; the others
            // start as "0".
            list.add(getItem(0, tvA, "|", "0"));
            list.add(getItem(1, tvB, "0", "0"));
            list.add(getItem(2, tvC, "0", "0"));
            list.add(getItem(3, tvD, "0", "0"));
            listView.add(tvA);
            listView.add(tvB);
            listView.add(tvC);
            listView.add(tvD);
        } else if (type == TYPE_GRAPH.BAC1) {
            command = new DrawBac1(mPaint, tvA, tvB, perspective);
            list.add(getItem(0, tvA, "|", "0"));
            list.add(getItem(1, tvB, "0", "0"));
            listView.add(tvA);
            listView.add(tvB);
            tvC.setVisibility(View.GONE);
            tvD.setVisibility(View.GONE);

        } else if (type == TYPE_GRAPH.BAC2) {
            command = new DrawBac2(mPaint, tvA, tvB, tvC, perspective);
            list.add(getItem(0, tvA, "|", "0"));
            list.add(getItem(1, tvB, "0", "0"));
            list.add(getItem(2, tvC, "0", "0"));
            listView.add(tvA);
            listView.add(tvB);
            listView.add(tvC);
            tvD.setVisibility(View.GONE);
        } else if (type == TYPE_GRAPH.CIRCLE) {
            command = new DrawCircel(mPaint, tvA, tvB, tvC, perspective);
            list.add(getItem(0, tvA, "|", "0"));
            list.add(getItem(1, tvB, "0", "0"));
            list.add(getItem(2, tvC, "0", "0"));
            listView.add(tvA);
            listView.add(tvB);
            listView.add(tvC);
            tvD.setVisibility(View.GONE);
        } else if (type == TYPE_GRAPH.AMU_X) {
            command = new DrawAmux(mPaint, tvA, perspective);
            list.add(getItem(0, tvA, "|", "0"));
            listView.add(tvA);
            tvB.setVisibility(View.GONE);
            tvC.setVisibility(View.GONE);
            tvD.setVisibility(View.GONE);
        }
        drawingSurface.setCommand(command);
        // This loads item 0 into the editor and highlights it.
        update();

    }

    /**
     * Only the item whose id equals mCurrentId is highlighted and has its stored text loaded. All
     * other items get a transparent background.
     */
    private void update() {
        for (ModelInputPt model : list) {
            if (mCurrentId == model.id()) {
                setTextWv(model.values());
                model.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                model.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private ModelInputPt getItem(int id, TextView wv, String values, String values3) {
        ModelInputPt model = new ModelInputPt(id, wv, values, values3);
        return model;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keyboard. Only when the keyboard is already hidden does it go
        // to BaseActivity, which may pass it to a clickBack callback.
        if (banphim.banPhimIsShow()) {
            banphim.clickHide();
            mBtnHideBanPhim.setText(getString(R.string.up_char));
        } else {
            super.onBackPressed();
        }
    }

    private void nextHeSo() {
        // The string from fixWhenClickBang(false) becomes the stored text of the item being left,
        // before update loads the new current item.
        list.get(mItemBefor).values(mPaserVl.fixWhenClickBang(false));
        update();
    }



    private void setTextWv(String value) {
        // A stored "0" opens as an empty editor with the cursor, not as a typed zero.
        if (value.equals("0")) {
            mPaserVl.setText("|");
        } else {
            mPaserVl.setText(value);
        }

    }

    /**
     * While this is true, cursor moves, deletes and key input are ignored.
     */
    private boolean isClickBang = false;

    @Override
    public void clickLeft() {
        if (!isClickBang) {
            // Only when the cursor cannot move further left does focus go to the previous
            // coefficient.
            if (!mPaserVl.moveLeft()) {
                downCurrentItem();
            }
        }
    }

    @Override
    public void clickRight() {
        if (!isClickBang) {
            if (!mPaserVl.moveRight()) {
                upCurrentItem();
            }
        }
    }

    @Override
    public void clickStod() {

    }

    @Override
    public void clickBang() {
        // "=" always moves to the next coefficient, wrapping from the last one back to the first.
        upCurrentItem();
    }

    @Override
    public void clickAc() {
        resest();

    }

    @Override
    public void clickDelete() {
        if (!isClickBang) {
            // When clickDelete returns false, focus moves to the previous coefficient instead.
            if (!mPaserVl.clickDelete()) {
                downCurrentItem();
            }
        }
    }

    @Override
    public void clickToNut(int id) {
        if (!isClickBang) {
            mPaserVl.clickNut(id);
        }
    }

    /**
     * Any exception while parsing or evaluating gives 0.
     */
    private double getKetQua(String value) {
        double d = 0;
        try {
            return Utils.getDouble(Utils.getKetQua(value));
        } catch (Exception e) {
            return d;
        }
    }

    private void downCurrentItem() {

        mItemBefor = mCurrentId;

        // At the first coefficient nothing moves and nextHeSo is skipped, so the editor keeps its
        // text.
        if (mCurrentId <= 0) {
            mCurrentId = 0;
        } else {
            mCurrentId--;

            nextHeSo();
        }
    }

    private void upCurrentItem() {

        mItemBefor = mCurrentId;

        // This wraps around. With three items and mCurrentId 2, the next id is 0, and nextHeSo
        // saves item 2 and then loads item 0.
        if (mCurrentId >= list.size() - 1) {
            mCurrentId = 0;
        } else {
            mCurrentId++;
        }
        nextHeSo();
    }

    /**
     * AC sets every tag to 0, including the first one. It resets the stored text to "|" for id 0
     * and "0" for the rest, then returns to the first coefficient.
     */
    private void resest() {
        for (ModelInputPt model : list) {
            if (model.id() == 0) {
                model.tvValue().setTag(0d);
                model.values("|");
            } else {
                model.tvValue().setTag(0d);
                model.values("0");
            }
        }
        mCurrentId = 0;
        update();
    }
}
