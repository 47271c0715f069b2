/*
 * Shows a course's comments and, when the intent's showSend flag is true, a box for posting one.
 * The courseId taken from the intent feeds both the load and the post. loadComments requests with
 * 0 and PAGE_SIZE every time and rebuilds the adapter from scratch, so it can be rerun after a
 * post without duplicating rows. A post sends the course id and the trimmed text as a map. On
 * status "0" it clears the box and reloads the list.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.comment.CommentAddData;
import com.valdelio.ebooksystem.model.comment.CommentData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 课程评价：列出评价；showSend 时可发表评价，成功后刷新列表
 */
public class CommentActivity extends BaseActivity {

    /**
     * Only this one request size is ever used, so no more rows than the server returns for it can
     * appear.
     */
    private static final int PAGE_SIZE = 20;

    private String courseId;
    private ArrayAdapter<String> adapter;
    private TextView emptyTv;
    private EditText commentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ((TextView) findViewById(R.id.title)).setText("评价");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the extra is missing; the value is then passed on unchanged to both requests.
        courseId = getIntent().getStringExtra("courseId");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list_view);
        emptyTv = findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyTv);
        listView.setAdapter(adapter);
        commentEt = findViewById(R.id.comment_et);
        // A missing extra defaults to false, which hides the whole send area.
        findViewById(R.id.send_layout).setVisibility(getIntent().getBooleanExtra("showSend", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        loadComments();
    }

    private void loadComments() {
        // Always requests with 0 and PAGE_SIZE; no later page is ever fetched.
        ZaxueService.getComment(courseId, 0, PAGE_SIZE).compose(RxUtil.<CommentData>mainAsync())
                .subscribe(new Action1<CommentData>() {
                    @Override
                    public void call(CommentData data) {
                        emptyTv.setText("暂无评价");
                        // The adapter is cleared before the null check, so a reload that returns
                        // nothing empties the list instead of keeping old rows.
                        adapter.clear();
                        if (data == null || data.getList() == null) {
                            return;
                        }
                        for (CommentData.CommentBean comment : data.getList()) {
                            // Each row is the user name, two spaces and the time, then the content
                            // on a second line, for example "<name>  <time>\n<content>".
                            adapter.add(comment.getUser_name() + "  " + comment.getTime() + "\n" + comment.getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        emptyTv.setText("加载失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }

    private void send() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected below.
        String content = commentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            App.showToast("评价内容不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", courseId);
        map.put("content", content);
        ZaxueService.addComment(map).compose(RxUtil.<CommentAddData>mainAsync())
                .subscribe(new Action1<CommentAddData>() {
                    @Override
                    public void call(CommentAddData data) {
                        // Only status "0" clears the input and refreshes the list. On any other
                        // status the text stays in place for another try.
                        if (data != null && "0".equals(data.getStatus())) {
                            commentEt.setText("");
                            loadComments();
                        }
                        // This toast runs for every reply, success or not. It shows the server msg
                        // when non-empty, and the failure text otherwise.
                        App.showToast(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : "评价失败");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the typed text stays in the box.
                        App.showToast("评价失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }
}
