/*
 * Shows a server-fetched list of languages, each with a flag. Tapping one fetches that language's
 * English texts and shows an edit field beside each, with an email field and send button beneath
 * them; the typed translations are then submitted through SendReport. Control runs from init
 * through getList and parserJson into the adapter, and from a row tap through showTransDetail,
 * getDataDetail, ParserJsonDetail, getListDetail and addTransDetail. The step getListDetail sets
 * isDescription and addTransDetail fills listEdtTrans, and the send and back paths read both
 * later. The list mode and the detail mode are switched by hideDetail and showDetail, with
 * isShowDetail kept in step.
 */
package com.dorvanex.caculator.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.dapter.AdapterCountry;
import com.dorvanex.caculator.model.ModelCountry;
import com.dorvanex.caculator.model.ModelTrans;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslateActivity extends BaseActivity implements View.OnClickListener {
    private ListView lvCountrys;
    private AdapterCountry mAdapterCountrys;
    private ImageView icFrag;
    private MyText tvNameCountry, tvListLanguage, tvChosseLanguage;
    /**
     * True while the detail panel is shown; clickBack uses it to choose between leaving detail
     * mode and the inherited back handling.
     */
    private Boolean isShowDetail = false;
    private LinearLayout mLayoutDetail;
    /**
     * JSON keys read from each element of the country list response.
     */
    private static final String ID = "id",
            NAME = "name",
            KYHIEU = "kyhieu",
            DOAN = "doan";
    private LinearLayout listTranContent;
    /**
     * Format of the most recently parsed detail content: false for string-resource entries, true
     * for '#'-terminated texts; it decides which send method clickSend uses.
     */
    private boolean isDescription;
    /**
     * One EditText per displayed entry, each tagged with its ModelTrans. It is null before any
     * detail loads and after a failed detail request, which makes isEditTrans report no edits.
     */
    private List<EditText> listEdtTrans;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_translate);
        init();
    }

    private void init() {
        RelativeLayout main = (RelativeLayout) (findViewById(R.id.translate_main));
        main.setBackgroundResource(GetColor.bgMain());
        lvCountrys = (ListView) (findViewById(R.id.lv_countrys));
        ImageView back = (ImageView) (findViewById(R.id.back_translate));
        icFrag = (ImageView) (findViewById(R.id.ic_frag_detail));
        tvNameCountry = (MyText) (findViewById(R.id.tv_name_country_detail));

        listTranContent = (LinearLayout) (findViewById(R.id.list_trans_content));

        tvListLanguage = (MyText) (findViewById(R.id.tv_list_language));
        tvChosseLanguage = (MyText) (findViewById(R.id.tv_chosselanguage));

        back.setImageResource(GetNut.back());
        back.setOnClickListener(this);

        tvNameCountry.setTextColor(GetColor.ofText());
        tvListLanguage.setTextColor(GetColor.ofText());
        tvChosseLanguage.setTextColor(GetColor.ofText());

        mLayoutDetail = (LinearLayout) (findViewById(R.id.detail_translate));

        // The adapter starts with an empty list so the ListView can be bound at once; parserJson
        // fills it when the response arrives.
        mAdapterCountrys = new AdapterCountry(getApplicationContext(), new ArrayList<ModelCountry>());
        lvCountrys.setAdapter(mAdapterCountrys);
        lvCountrys.setOnItemClickListener(clickItem);
        // Starts in list mode, so the detail views stay hidden while the country list loads.
        hideDetail();
        getList();


    }

    /**
     * Queues an asynchronous request on the application's request queue; on failure only a log
     * line is written, so the list simply stays empty.
     */
    private void getList() {
        JsonArrayRequest mJsonArrRequest = new JsonArrayRequest(URL.urlGetCountrys(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parserJson(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.LOG("Error response: " + error.getMessage());
            }
        });
        MainAppliction.getInstance().addToRequestQueue(mJsonArrRequest);
    }

    /**
     * Builds the whole list first and hands it to the adapter in one updateList call, which
     * replaces the empty initial list.
     */
    private void parserJson(JSONArray jArr) {
        try {
            List<ModelCountry> list = new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++) {
                try {
                    // A malformed element, or one missing any of the four keys, is logged by the
                    // inner catch and skipped without stopping the rest of the loop.
                    JSONObject jObj = (JSONObject) jArr.get(i);
                    String id = jObj.getString(ID);
                    String name = jObj.getString(NAME);
                    String kyhieu = jObj.getString(KYHIEU);
                    String doan = jObj.getString(DOAN);
                    // Countries whose doan is "-1" are left out of the list; every other doan
                    // later becomes the key for the detail request.
                    if (doan.equals("-1")) {
                        continue;
                    }
                    ModelCountry mCountry = new ModelCountry(id, name, kyhieu, doan);
                    list.add(mCountry);
                } catch (Exception e) {
                    Utils.LOG("Error parser " + e.getMessage());
                }

            }
            mAdapterCountrys.updateList(list);
        } catch (Exception e) {
            Utils.LOG("Error parser " + e.getMessage());
        }
    }

    private final AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                long arg3) {
            // The country comes from the row view's tag under id_send_object; a row without that
            // tag is ignored, and the position arguments are not used.
            ModelCountry mItem = (ModelCountry) v.getTag(R.id.id_send_object);
            if (mItem != null) {
                tvNameCountry.setText(mItem.getName());
                icFrag.setImageResource(AdapterCountry.getFrag(mItem.getKyhieu()));
                showTransDetail(mItem.getDoan());
            }
        }
    };

    /**
     * The detail panel appears before the request returns, so the previous country's rows stay
     * visible until the new content replaces them or the request fails and clears them.
     */
    private void showTransDetail(String doan) {
        isShowDetail = true;
        showDetail();
        getDataDetail(doan);
    }

    /**
     * On failure the panel stays visible but is emptied, and listEdtTrans is cleared so that back
     * leaves detail mode without asking.
     */
    private void getDataDetail(String doan) {
        JsonArrayRequest mJsonArrRequest = new JsonArrayRequest(URL.urlContenTrans(doan), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ParserJsonDetail(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.LOG("Error response: " + error.getMessage());
                listTranContent.removeAllViews();
                listEdtTrans = null;
            }
        });
        MainAppliction.getInstance().addToRequestQueue(mJsonArrRequest);
    }

    /**
     * Each element's "content" rebuilds the whole panel through setUpdateDetail, so with several
     * elements only the last one's rows stay on screen.
     */
    private void ParserJsonDetail(JSONArray jArr) {
        try {
            for (int i = 0; i < jArr.length(); i++) {
                try {
                    JSONObject jObj = (JSONObject) jArr.get(i);
                    String content = jObj.getString("content");
                    setUpdateDetail(content);
                } catch (Exception e) {
                    Utils.LOG("Error parser " + e.getMessage());
                }

            }
        } catch (Exception e) {
            Utils.LOG("Error parser " + e.getMessage());
        }
    }

    /**
     * Parsing runs before rendering because getListDetail sets isDescription, which the later send
     * depends on.
     */
    private void setUpdateDetail(String content) {
        List<ModelTrans> list = getListDetail(content);
        addTransDetail(list, listTranContent);

    }

    private void addTransDetail(List<ModelTrans> list,
                                LinearLayout layoutContent) {
        // Clearing the old rows and replacing listEdtTrans keeps the edited fields and the send
        // path tied to the current country only.
        layoutContent.removeAllViews();
        listEdtTrans = new ArrayList<>();
        for (ModelTrans model : list) {
            View v = getLayoutInflater().inflate(R.layout.a_translate, null);
            MyText tvEnglish = (MyText) (v.findViewById(R.id.tv_english));
            EditText edtTran = (EditText) (v.findViewById(R.id.edt_translate));
            tvEnglish.setTextColor(GetColor.ofText());
            edtTran.setTextColor(GetColor.ofText());
            edtTran.setBackgroundResource(GetColor.bgEdt());
            // The model is stored on its EditText so the send methods can pair each typed
            // translation with its source entry.
            edtTran.setTag(R.id.id_send_object, model);
            listEdtTrans.add(edtTran);
            tvEnglish.setText("- " + model.getContentEnglish());
            edtTran.setText(model.getContentTrans());
            edtTran.setHintTextColor(GetColor.hideText());
            layoutContent.addView(v);
        }

        // The footer with the email field and send button is appended after all entry rows.
        View ft = getLayoutInflater().inflate(R.layout.footer_trans, null);
        TextView footerEmail = (TextView) (ft.findViewById(R.id.footer_email));
        footerEmail.setTextColor(GetColor.ofText());
        ft.findViewById(R.id.line_footer).setBackgroundColor(GetColor.ofText());
        final EditText edtEmail = (EditText) (ft.findViewById(R.id.edt_email_footer));
        Button btnSend = (Button) (ft.findViewById(R.id.btn_send_footer));
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the field listEdtTrans at click time; every rebuild replaces both the
                // footer and that list, so they always belong to the same load.
                clickSend(listEdtTrans, edtEmail);
            }
        });
        edtEmail.setTextColor(GetColor.ofText());
        edtEmail.setBackgroundResource(GetColor.bgEdt());
        edtEmail.setHintTextColor(GetColor.hideText());
        btnSend.setTextColor(GetColor.ofText());
        layoutContent.addView(ft);
    }

    /**
     * Checks happen in order: every translation field, then the email. The first empty one shows
     * an error dialog and nothing is sent; an empty field list passes the first check.
     */
    private void clickSend(List<EditText> listEdt, EditText edtEmail) {
        for (EditText edt : listEdt) {
            if (UtilsNew.isEmty(edt.getText().toString())) {
                showDialogErrorSend(getString(R.string.input_enough_translate));
                return;
            }
        }
        if (UtilsNew.isEmty(edtEmail.getText().toString())) {
            showDialogErrorSend(getString(R.string.input_your_email_to_romoveads));
            return;
        }
        // The branch follows the format of the content last parsed by getListDetail.
        if (isDescription) {
            sendDescription(listEdt, edtEmail);
        } else {
            sendNoDescription(listEdt, edtEmail);
        }
        // The success dialog and the return to list mode follow right after the send calls are
        // made.
        showDialogErrorSend(getString(R.string.you_send_seccessfully));
        hideDetail();
    }

    /**
     * Rebuilds each entry as a string resource: the saved opening tag, the typed text, then a
     * closing tag. For example, a name of <string name="ok"> with typed Tamam becomes <string
     * name="ok">Tamam</string>.
     */
    private void sendNoDescription(List<EditText> listEdt, EditText edtEmail) {
        String content = "Language: " + tvNameCountry.getText().toString() + "\n";
        content += "Email: " + edtEmail.getText().toString() + "\n";
        for (EditText edt : listEdt) {
            ModelTrans model = (ModelTrans) edt.getTag(R.id.id_send_object);
            if (model != null) {
                content += model.getName() + edt.getText().toString() + "</string>\n";
            }
        }
        SendReport.getInstance().postData(new ReportModel("050", fixContentSend(content)));
        SendReport.getInstance().sendMessage("co_ban_dich");
    }

    /**
     * Writes each entry as its English text, " - ", then the typed translation, one per line,
     * after the language and email header lines.
     */
    private void sendDescription(List<EditText> listEdt, EditText edtEmail) {
        String content = "Language: " + tvNameCountry.getText().toString() + "\n";
        content += "Email: " + edtEmail.getText().toString() + "\n";
        for (EditText edt : listEdt) {
            ModelTrans model = (ModelTrans) edt.getTag(R.id.id_send_object);
            if (model != null) {
                content += model.getContentEnglish() + " - " + edt.getText().toString() + "\n";
            }
        }
        SendReport.getInstance().sendMessage("co_ban_dich");
        SendReport.getInstance().postData(new ReportModel("050", fixContentSend(content)));
    }

    /**
     * Replaces every apostrophe with '#', for example "don't" becomes "don#t"; replaceAll already
     * replaces all matches, so the loop ends after the first pass.
     */
    private String fixContentSend(String content) {
        while (content.contains("'")) {
            content = content.replaceAll("'", "#");
        }
        return content;
    }

    /**
     * Single-button dialog used for both the validation errors and the success message.
     */
    private void showDialogErrorSend(String content) {
        new AlertDialog.Builder(TranslateActivity.this)
                .setMessage(content)
                .setPositiveButton(R.string.ok,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();

    }

    private List<ModelTrans> getListDetail(String content) {
        // The format is chosen by whether "<string" appears anywhere in the content.
        if (content.contains("<string")) {
            isDescription = false;
            return getListDetail1(content);
        } else {
            isDescription = true;
            return getListDetail2(content);
        }

    }

    // Content is a list of English texts, each terminated by '#'
    private List<ModelTrans> getListDetail2(String content) {
        List<ModelTrans> list = new ArrayList<>();
        // For example "Hello#World#tail" gives the entries "Hello" and "World"; text after the
        // last '#' is dropped.
        while (content.contains("#")) {
            int index = content.indexOf("#");
            String contentEnglish = content.substring(0, index);
            content = content.substring(index + 1);
            ModelTrans model = new ModelTrans("", contentEnglish, "");
            list.add(model);
        }
        return list;
    }

    // Content is Android string resources; each entry is split into its opening tag and text
    private List<ModelTrans> getListDetail1(String content) {

        List<ModelTrans> list = new ArrayList<>();
        while (content.contains("<string")) {
            int index1 = content.indexOf("<string");
            int index2 = content.indexOf("</string>");
            String sub = content.substring(index1, index2);
            // The name keeps everything up to and including the first '>', so it holds the full
            // opening tag with its attributes.
            int index3 = sub.indexOf(">") + 1;
            String name = sub.substring(0, index3);
            String contentEn = sub.substring(index3);
            ModelTrans model = new ModelTrans(name, contentEn, "");
            list.add(model);
            // Cuts the handled entry out, skipping the 9 characters of "</string>". For example,
            // a<string name="x">Hi</string>b yields the name <string name="x"> and the text Hi,
            // and leaves "ab", which ends the loop.
            content = content.substring(0, index1)
                    + content.substring(index2 + 9);
        }
        return list;
    }

    /**
     * List mode: hides the detail panel, country name and flag, and shows the list with its
     * headings.
     */
    private void hideDetail() {
        isShowDetail = false;
        mLayoutDetail.setVisibility(View.GONE);
        tvNameCountry.setVisibility(View.GONE);
        icFrag.setVisibility(View.GONE);
        lvCountrys.setVisibility(View.VISIBLE);
        tvListLanguage.setVisibility(View.VISIBLE);
        tvChosseLanguage.setVisibility(View.VISIBLE);
    }

    /**
     * Detail mode, the exact inverse of hideDetail.
     */
    private void showDetail() {
        isShowDetail = true;
        mLayoutDetail.setVisibility(View.VISIBLE);
        tvNameCountry.setVisibility(View.VISIBLE);
        icFrag.setVisibility(View.VISIBLE);
        tvListLanguage.setVisibility(View.GONE);
        tvChosseLanguage.setVisibility(View.GONE);
        lvCountrys.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.back_translate:
                clickBack();
                break;
        }
    }

    /**
     * In detail mode a confirmation is asked only if some translation field has text; otherwise,
     * and in list mode, no dialog appears.
     */
    private void clickBack() {
        if (isShowDetail) {
            if (isEditTrans()) {
                showDialogAskExit();
            } else {
                hideDetail();
            }
        } else {
            // Calls the inherited back handling directly, because this class's onBackPressed
            // routes back into clickBack.
            super.onBackPressed();
        }
    }

    private void showDialogAskExit() {
        new AlertDialog.Builder(TranslateActivity.this, R.style.UserDialog)
                .setMessage(R.string.you_not_complte)
                .setPositiveButton(R.string.ok,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirming leaves detail mode without sending; the typed rows
                                // stay in the panel until the next detail load replaces them.
                                hideDetail();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Returns true as soon as any field has text; a null or empty field list counts as unedited.
     */
    private boolean isEditTrans() {
        if (listEdtTrans == null) {
            return false;
        }
        for (EditText edt : listEdtTrans) {
            String s = edt.getText().toString();
            if (!UtilsNew.isEmty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system back key takes the same path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }
}
