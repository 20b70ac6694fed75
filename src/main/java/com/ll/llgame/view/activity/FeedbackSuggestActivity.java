/*
 * Collects a feedback report and sends it through FeedbackApi: a category chosen from typeItems, a
 * required text and QQ number, an optional phone or email, and up to PIC_LIMIT images. Subclasses
 * fill typeItems in initContent. onCreate then reads the intent extras and builds the views,
 * restoring drafts from Prefs. Submitting checks the fields in order and enforces a minimum gap
 * since the last successful send. It then shows a loading state, uploads any images with
 * ImageUploader, turns the returned URLs into picItems and calls sendFeedback. The success,
 * failure and network-error handlers all hide the loading state; success stores the contact
 * details and send time and closes the screen, while failure keeps the text as a draft.
 */
package com.ll.llgame.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.proto.FeedbackProto;
import com.proto.model.PicProto;
import com.app.proto.UploadProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.request.FeedbackApi;
import com.ll.llgame.model.PermissionLog;
import com.ll.llgame.model.PermissionReporter;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.utils.ImageUploader;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.feedback.widget.FeedbackImageItemView;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.veltevio.stats.click.ClickStatsManager;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.Validator;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.TimeUtils;
import com.xxlib.utils.activity.ActivityUtils;
import com.xxlib.utils.storage.Prefs;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.permission.PermissionCallback;
import com.xxlib.utils.permission.PermissionRequest;
import com.xxlib.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedbackSuggestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BaseFeedbackSuggestActivity";

    /**
     * Compared with TimeUtils.now() minus the time stored under KEY_OF_FEEDBACK_INTERVAL; that
     * time is written only on a successful send, so failed attempts do not start the wait.
     */
    private static final int DURATION_FEEDBACK_INTERVAL = 15000;
    private static final String KEY_OF_FEEDBACK_INTERVAL = "KEY_OF_FEEDBACK_INTERVAL";
    private static final String KEY_FEEDBACK_QQ_NUM = "KEY_FEEDBACK_QQ_NUM";

    /**
     * Extra keys read once in loadIntentExtras: a game name is appended to the sent text, default
     * content replaces any restored draft, and the back-to-main flag is checked in finish.
     */
    private static final String INTENT_KEY_FEEDBACK_GAME_NAME = "INTENT_KEY_FEEDBACK_GAME_NAME";
    private static final String INTENT_KEY_FEEDBACK_DEFAULT_CONTENT = "INTENT_KEY_FEEDBACK_DEFAULT_CONTENT";
    private static final String INTENT_KEY_FEEDBACK_BACK_TO_MAIN = "INTENT_KEY_FEEDBACK_BACK_TO_MAIN";

    /**
     * Prefs keys for the draft text and optional contact; the content draft is saved on failure
     * and removed on success, while contact and QQ are saved only on success.
     */
    private static final String KEY_FEEDBACK_CONTENT = "key_feedback_content";
    private static final String KEY_FEEDBACK_CONTACT = "key_feedback_contact";

    /**
     * Maximum number of attached images; maxPicCount tracks how many more may be picked and is
     * handed to the picker as its selection cap.
     */
    private static final int PIC_LIMIT = 3;
    private static final int REQUEST_CODE_CHOOSE_PIC = 1;

    private String gameName;
    private String defaultContent;
    private boolean backToMain = false;

    private LinearLayout uploadLayout;
    private ImageView addPicView;

    private EditText contentEdit;
    private EditText contactEdit;
    private EditText qqEdit;

    /**
     * picPaths holds local image paths in the same order as the image views in uploadLayout, which
     * removePic depends on; picItems holds the uploaded URLs sent with the feedback and is null
     * when there are none.
     */
    private ArrayList<String> picPaths;
    private ArrayList<PicProto.PicInfo> picItems;
    private int maxPicCount = PIC_LIMIT;

    /**
     * 0 when no contact is given, 1 for a phone number, 3 for an email. It is set anew on each
     * attempt inside submitFeedback.
     */
    private int contactType = 0;

    //反馈类型选择
    protected List<FeedbackType> typeItems = new ArrayList<>();
    /**
     * The adapter reads typeItems directly, so any change to the list must be followed by a notify
     * call to show up.
     */
    private TypeAdapter typeAdapter = new TypeAdapter();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtils.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gp_game_feedback_suggest_activity);

        // initContent runs before initViews so that typeItems filled by the subclass is in place
        // when the adapter is attached; loadIntentExtras must also come before initViews, which
        // reads defaultContent.
        initContent();
        loadIntentExtras();
        initViews();
    }

    protected abstract void initContent();

    /**
     * Absent extras leave gameName and defaultContent null and backToMain false.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            gameName = intent.getStringExtra(INTENT_KEY_FEEDBACK_GAME_NAME);
            defaultContent = intent.getStringExtra(INTENT_KEY_FEEDBACK_DEFAULT_CONTENT);
            backToMain = intent.getBooleanExtra(INTENT_KEY_FEEDBACK_BACK_TO_MAIN, false);
        }
    }

    /**
     * Binds the fields, restores drafts, adds the add-image button as the only child of
     * uploadLayout, and sets up a two-column grid of feedback types.
     */
    private void initViews() {
        TextView sendText = findViewById(R.id.gp_game_feedback_send);
        contentEdit = findViewById(R.id.gp_game_feedback_content);
        contactEdit = findViewById(R.id.gp_game_feedback_contact_way);
        qqEdit = findViewById(R.id.feedback_qq_num_edit);

        GPGameTitleBar titleBar = findViewById(R.id.feedback_title_bar);
        titleBar.setTitle(R.string.gp_game_feedback_suggest);
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first back tap only hides a visible keyboard; a tap with the keyboard hidden
                // closes the screen.
                if (ActivityUtils.isSoftInputVisible(FeedbackSuggestActivity.this, v)) {
                    ActivityUtils.hideSoftInput(FeedbackSuggestActivity.this);
                } else {
                    finish();
                }
            }
        });

        //读取上次输入记录
        final String content = Prefs.getString(KEY_FEEDBACK_CONTENT, "");
        contentEdit.setText(content);
        // Puts the cursor at the end of the restored text.
        contentEdit.setSelection(content.length());
        contactEdit.setText(Prefs.getString(KEY_FEEDBACK_CONTACT, ""));
        qqEdit.setText(Prefs.getString(KEY_FEEDBACK_QQ_NUM, ""));

        sendText.setOnClickListener(this);
        uploadLayout = findViewById(R.id.gp_game_feedback_upload_pic_layout);
        // addPicView is created once and reused; addPicPaths and removePic re-add this same
        // instance, so it must have no parent at that point, which removeAllViews and the
        // last-child check ensure.
        addPicView = new ImageView(this);
        addPicView.setImageResource(R.drawable.pic_imagepicker);
        addPicView.setOnClickListener(this);
        uploadLayout.addView(addPicView);

        // A non-empty default from the intent overwrites the restored draft, while the saved
        // contact and QQ are kept.
        if (!TextUtils.isEmpty(defaultContent)) {
            contentEdit.setText(defaultContent);
            contentEdit.setSelection(defaultContent.length());
        }

        RecyclerView recyclerView = findViewById(R.id.rv_feed_back);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(typeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored, so the current images stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE_PIC) {
            // The picker returns its selection under this key; an empty or missing list leaves the
            // images unchanged.
            if (data != null && data.hasExtra("photoPathListExtraKey")) {
                List<String> paths = data
                        .getStringArrayListExtra("photoPathListExtraKey");
                if (paths != null && paths.size() > 0) {
                    Logger.info(TAG, "image choose succ, paths " + paths.toString());
                    addPicPaths(paths);
                }
            }
        }
    }

    /**
     * Appends newly chosen paths and rebuilds uploadLayout from scratch: one 83dp square image
     * view per path, each reporting its close tap to onClick, then the add button only while fewer
     * than PIC_LIMIT are attached. Example: with one image present and two chosen, picPaths has 3,
     * maxPicCount becomes 0, and the add button is left out.
     */
    private void addPicPaths(List<String> paths) {
        if (paths == null || paths.size() <= 0) {
            return;
        }

        if (picPaths == null) {
            picPaths = new ArrayList<>();
        }

        // Without the layout nothing is appended, so picPaths stays as it was.
        if (uploadLayout == null) {
            return;
        }

        picPaths.addAll(paths);
        maxPicCount = PIC_LIMIT - picPaths.size();

        // Clearing also detaches addPicView, so it can be added again below without already having
        // a parent.
        uploadLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(this, 83), DensityUtils.dip2px(this, 83));
        layoutParams.rightMargin = (int) DensityUtils.dipToPxFloat(this, 2);

        for (int i = 0; i < picPaths.size(); i++) {
            String path = picPaths.get(i);
            FeedbackImageItemView view = new FeedbackImageItemView(this);
            view.setCloseListener(this);
            view.setUploadImgUrl(path);
            uploadLayout.addView(view, layoutParams);
        }

        if (picPaths.size() < PIC_LIMIT) {
            uploadLayout.addView(addPicView);
        }
    }

    /**
     * Relies on the image views sitting in uploadLayout in picPaths order ahead of the add button,
     * so the child index equals the list index; for example, closing the second image removes
     * picPaths entry 1.
     */
    private void removePic(FeedbackImageItemView view) {
        if (view == null) {
            return;
        }

        int index = uploadLayout.indexOfChild(view);
        uploadLayout.removeView(view);
        picPaths.remove(index);

        // After a removal the count is below the limit again; the add button is appended only if
        // it is not already the last child, as when the list was full and it had been left out.
        if (picPaths.size() < PIC_LIMIT) {
            View lastView = uploadLayout.getChildAt(uploadLayout.getChildCount() - 1);
            if (lastView != addPicView) {
                uploadLayout.addView(addPicView);
            }
        }
        maxPicCount = PIC_LIMIT - picPaths.size();
    }

    /**
     * Called when FeedbackApi.send returns false; the typed text is saved as a draft so it is
     * restored the next time the screen opens.
     */
    private void onSendNetworkError(String content) {
        hideLoading();
        ToastUtils.show(getString(R.string.gp_game_feedback_network_error));
        Prefs.putString(KEY_FEEDBACK_CONTENT, content);
    }

    /**
     * Server or transport failure; like the network error, it keeps the typed text as a draft.
     */
    private void onSendFailed(NetResult result, String content) {
        hideLoading();
        ToastUtils.show(getString(R.string.gp_game_feedback_failed));
        Prefs.putString(KEY_FEEDBACK_CONTENT, content);
    }

    /**
     * Clears the draft, remembers QQ and contact for prefill, stamps the send time used by the
     * frequency check in submitFeedback, and closes the screen.
     */
    private void onSendSuccess(NetResult netResult, String qq, String contact) {
        hideLoading();
        Logger.error(TAG, netResult.data.toString());
        ToastUtils.show(getString(R.string.gp_game_feedback_success));
        Prefs.remove(KEY_FEEDBACK_CONTENT);
        Prefs.putString(KEY_FEEDBACK_QQ_NUM, qq);
        Prefs.putString(KEY_FEEDBACK_CONTACT, contact);
        Prefs.putLong(KEY_OF_FEEDBACK_INTERVAL, TimeUtils.now());
        finish();
    }

    /**
     * Checks in order that a type is selected, the trimmed content is non-empty, QQ is given and
     * passes Validator.isQq, the contact is empty or a phone or email, and enough time has passed
     * since the last success. The first failing check shows a toast and stops before any loading
     * state is shown.
     */
    private void submitFeedback() {
        final FeedbackType type = getSelectedType();
        if(type == null){
            ToastUtils.show("请选择反馈类型");
            return;
        }

        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.gp_game_feedback_content_null));
            return;
        }

        final String qq = qqEdit.getText().toString().trim();
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.show("请填写联系QQ");
            return;
        }
        if (!Validator.isQq(qq)) {
            ToastUtils.show("请填写正确的QQ");
            return;
        }

        final String contact = contactEdit.getText().toString().trim();
        // An empty contact is allowed; a non-empty one is tried as a phone first, then as an
        // email. For example, an email address that fails isPhone sets contactType 3, while text
        // matching neither stops here.
        boolean contactValid = true;
        contactType = 0;
        if (!TextUtils.isEmpty(contact)) {
            contactValid = false;
            if (Validator.isPhone(contact)) {
                contactType = 1;
                contactValid = true;
            } else if (Validator.isEmail(contact)) {
                contactType = 3;
                contactValid = true;
            }
        }
        if (!contactValid) {
            ToastUtils.show("请填写正确的手机号/邮箱");
            return;
        }

        // 两次提交之间至少间隔 15 秒
        long now = TimeUtils.now();
        // With no successful send recorded, the default 0 makes the gap large and the check
        // passes; a success at time T followed by a retry at T+10000 gives 10000 < 15000, so the
        // retry is refused.
        if (now - Prefs.getLong(KEY_OF_FEEDBACK_INTERVAL, 0) < DURATION_FEEDBACK_INTERVAL) {
            ToastUtils.show("您提交过于频繁，请稍后重试~");
            return;
        }

        // Every path after this point must call hideLoading: the send callbacks, the upload
        // failure, or the network error handler.
        showLoading(false, getString(R.string.gp_game_feedback_sending), null);
        // With no images, picItems is cleared so an earlier attempt's list is not sent, and the
        // upload step is skipped.
        if (picPaths == null || picPaths.size() <= 0) {
            picItems = null;
            sendFeedback(content, qq, contact, contactType, type);
            return;
        }

        // Uploads all local paths in one call; the feedback is sent only from the success path.
        ImageUploader.upload(picPaths, new NetCallback() {

            @Override
            public void onProgress(int cur, int target) {
            }

            @Override
            public void onSuccess(NetResult netResult) {
                // A missing payload or a non-zero result code is handled the same as a failed
                // upload.
                if (netResult == null || netResult.data == null) {
                    onFailure(netResult);
                    return;
                }

                UploadProto.UploadResult result = (UploadProto.UploadResult) netResult.data;
                if (result.getResult() != 0) {
                    onFailure(netResult);
                    return;
                }

                UploadProto.UploadedPaths paths = result.getPaths();
                // Each returned URL becomes a PicInfo with type 0, collected in picItems for
                // sendFeedback.
                if (paths.getUrlsCount() > 0) {
                    picItems = new ArrayList<>();
                    for (String url : paths.getUrlsList()) {
                        PicProto.PicInfo picInfo = PicProto.PicInfo.newBuilder()
                                .setType(0)
                                .setUrl(url)
                                .build();
                        picItems.add(picInfo);
                    }
                }

                sendFeedback(content, qq, contact, contactType, type);
            }

            @Override
            public void onFailure(NetResult netResult) {
                // Ends the loading state and stops; nothing is sent and no draft is saved on this
                // path.
                hideLoading();
                ToastUtils.show(R.string.gp_game_no_net);
            }
        });
    }

    /**
     * Opens the picker only once camera and storage permissions are granted, passing maxPicCount
     * as the selection cap.
     */
    private void choosePic() {
        checkPermissionThen(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FeedbackSuggestActivity.this, PicChooseActivity.class);
                intent.putExtra("maxSelectCountExtraKey", maxPicCount);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PIC);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The close listener of each image item reports here, so a FeedbackImageItemView is
        // checked first and removes its image; the send text is matched by id and the add button
        // by instance.
        int id = view.getId();
        if (view instanceof FeedbackImageItemView) {
            removePic((FeedbackImageItemView) view);
        } else if (id == R.id.gp_game_feedback_send) {
            submitFeedback();
        } else if (view == addPicView) {
            choosePic();
        }
    }

    /**
     * Appends the game name wrapped in '#' when one came with the intent, so content "crash" with
     * game "X" becomes "crash#X#". The draft saved on failure is the text without this suffix.
     */
    private void sendFeedback(final String content, final String qq,
                              final String contact, int contactType, FeedbackType type) {
        String tempContent = content;
        if (!TextUtils.isEmpty(gameName)) {
            tempContent += "#" + gameName + "#";
        }
        Logger.info(TAG, "feedback content is " + tempContent);

        // A false result means the request was not started; onSendNetworkError then hides the
        // loading state and saves the draft.
        boolean isConnect = FeedbackApi.send(type.type,
                tempContent, qq, contact, contactType, picItems,
                new NetCallbackWrapper(new NetCallback() {
                    @Override
                    public void onSuccess(NetResult netResult) {
                        final FeedbackProto.FeedbackResponse feedBackResponse = (FeedbackProto.FeedbackResponse) netResult.data;
                        int result = feedBackResponse.getResult();
                        // Result 0 is success; any other code counts as a failure.
                        if (result == 0) {
                            FeedbackSuggestActivity.this.onSendSuccess(netResult, qq, contact);
                        } else {
                            onSendFailed(netResult, content);
                        }
                    }

                    @Override
                    public void onFailure(NetResult netResult) {
                        onSendFailed(netResult, content);
                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }
                }, this));

        Logger.info(TAG, "isConnect " + isConnect);
        if (!isConnect) {
            onSendNetworkError(content);
        }
    }

    @Override
    public void finish() {
        if (backToMain && null == LLMainActivity.instance) {
            Navigator.openMain(this);
        }
        super.finish();
    }


    //=================以下为反馈类型选择=================

    private void selectType(int index) {
        for (FeedbackType item : typeItems) {
            item.setSelected(false);
        }
        typeItems.get(index).setSelected(true);
    }

    /**
     * One feedback category with its display name and selection state; the setters return this so
     * items can be built in a chain.
     */
    public class FeedbackType {

        FeedbackProto.FeedbackCategory type;
        boolean selected = false;
        String name = "";

        public FeedbackType setType(FeedbackProto.FeedbackCategory type) {
            this.type = type;
            return this;
        }

        public FeedbackType setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public FeedbackType setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Adds a 15dp top gap above each grid item; views without an adapter position, such as ones
     * being removed, get no offset.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0) {
                return;
            }

            outRect.set(0, DensityUtils.dip2px(FeedbackSuggestActivity.this, 15), 0, 0);
        }
    }

    /**
     * Binds typeItems by position; there is a single view type, so every holder is a
     * TypeViewHolder and the cast in onBindViewHolder holds.
     */
    private class TypeAdapter extends RecyclerView.Adapter {

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TypeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public TypeViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FeedbackSuggestActivity.this).inflate(R.layout.item_feed_back_type, null);
            return new TypeViewHolder(view);
        }

        public void bindHolder(TypeViewHolder holder, int position) {
            holder.setText(typeItems.get(position).name);
            holder.setChecked(typeItems.get(position).selected);
        }

        @Override
        public int getItemCount() {
            return typeItems.size();
        }
    }

    /**
     * Shows the type name and a checkbox image whose selected state mirrors FeedbackType.selected;
     * a tap logs a click event, selects that type and redraws the whole list so the previous
     * choice is cleared.
     */
    private class TypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkbox;
        private TextView contentText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.image_checkbox);
            contentText = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickStatsManager.getInstance().newEvent().send(2169);
                    // getAdapterPosition can be NO_POSITION while a layout is pending; such a
                    // tap is ignored, as selectType would fail on the list lookup.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectType(adapterPosition);
                    typeAdapter.notifyDataSetChanged();
                }
            });
        }

        public void setText(String content) {
            contentText.setText(content);
        }

        public void setChecked(boolean checked) {
            checkbox.setSelected(checked);
        }

    }

    /**
     * Returns the first selected item or null; selectType keeps at most one item selected, and a
     * null result makes submitFeedback stop with a prompt.
     */
    private FeedbackType getSelectedType() {
        for (FeedbackType item : typeItems) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs action at once if neither permission is denied. Otherwise a dialog explains the need;
     * its positive button requests both permissions, runs action when none is rejected and
     * otherwise shows the same dialog again, so the user can retry or cancel. After each request,
     * the permissions denied beforehand are logged and reported together with those granted.
     */
    private void checkPermissionThen(final Runnable action) {
        final PermissionRequest request = new PermissionRequest()
                .add(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        final List<String> deniedPermissions = PermissionReporter.getDeniedPermissions(request.getPermissions());
        if (deniedPermissions.size() <= 0) {
            action.run();
        } else {
            final DialogData dialogData = new DialogData();
            dialogData.title = getString(R.string.tips);
            dialogData.negativeText = getString(R.string.cancel);
            dialogData.content = "未获取相机权限或储存权限，将无法使用上传图片功能。\n如需使用，请在【授权对话框】或【系统授权设置】中允许“相机”权限";
            dialogData.positiveText = "设置权限";
            dialogData.listener = new DialogData.CaptchaListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                    PermissionUtils.request(FeedbackSuggestActivity.this, request, new PermissionCallback() {
                        @Override
                        public void onResult(final String[] grantedPermissions, final String[] rejectedPermissions) {
                            if (rejectedPermissions.length <= 0) {
                                action.run();
                            } else {
                                DialogHelper.showDialog(FeedbackSuggestActivity.this, dialogData);
                            }
                            PermissionLog.record(deniedPermissions, grantedPermissions);
                            PermissionReporter.report("意见反馈页", deniedPermissions, grantedPermissions);
                        }
                    });
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            };

            DialogHelper.showDialog(this, dialogData);
        }
    }
}
