/*
 * Lists the current user's papers. onCreate first builds a ListView whose empty view reports the
 * load state. It then requests the paper metadata for the current year, passing the user's id, the
 * mobile number and the device's ANDROID_ID. The request goes through RxUtil.mainAsync, so both
 * callbacks run on the main thread and can change the adapter and the empty text directly.
 */
package com.valdelio.ebooksystem.xiaoxiurong.fsp;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.xiaoxiurong.fsp.model.XXRFSPMeta;

import java.util.Calendar;

import rx.functions.Action1;

/**
 * 模拟试卷：当前用户的试卷列表
 */
public class XXRFSPActivity extends BaseActivity {

    /**
     * Kept as a field so both request callbacks can change its text.
     */
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("模拟试卷");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so the success callback can add rows to it. It starts empty, so the empty
        // view shows until rows arrive.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list_view);
        emptyTv = findViewById(R.id.tv_empty);
        // The ListView shows emptyTv while the adapter has no rows and hides it once a row is
        // added.
        listView.setEmptyView(emptyTv);
        listView.setAdapter(adapter);

        UserInfo userInfo = UserInfo.getCurrentUserInfo();
        // ANDROID_ID comes from the system settings and identifies the device in the request.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // y 为当前年份
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        ZaxueService.getXXRFSPMeta(year, userInfo.userId, userInfo.mobile, deviceId)
                .compose(RxUtil.<XXRFSPMeta>mainAsync())
                .subscribe(new Action1<XXRFSPMeta>() {
                    @Override
                    public void call(XXRFSPMeta meta) {
                        // This is set before the null checks, so an answer with no papers still
                        // turns the empty view into the no-papers message.
                        emptyTv.setText("暂无试卷");
                        if (meta == null || meta.getPapers() == null) {
                            return;
                        }
                        for (XXRFSPMeta.PaperBean paper : meta.getPapers()) {
                            // A paper with 20 questions shows as its title followed by "（共20题）".
                            adapter.add(paper.getTitle() + "（共" + paper.getQuestion_num() + "题）");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No row has been added, so the empty view is still on screen and this
                        // failure text is what the user sees.
                        emptyTv.setText("加载失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }
}
