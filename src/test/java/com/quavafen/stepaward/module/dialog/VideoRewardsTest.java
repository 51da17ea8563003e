package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoRewardAction;
import com.quavafen.stepaward.module.dialog.newUserVideo.NewUserVideoRewardDialog;
import com.quavafen.stepaward.module.dialog.videoReward.VideoRewardPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video rewards: the new-user video dialog shows a failed load's message and loads again on its
 * button (no ad network fills here, so the failed load is the branch that runs), and its reward step
 * marks the guide done from the server's answer; the video reward asks
 * the server for the reward and tells its view that the reward is done, also when the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserVideoShowsTheFailedLoadAndLoadsAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserVideoRewardDialog dialog = new NewUserVideoRewardDialog(activity);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        String offer = activity.getString(R.string.step_new_user_video_title);

        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        ToolkitServer.await(() -> !offer.contentEquals(title.getText()));
        assertNotEquals(offer, title.getText().toString());

        title.setText(offer);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        ToolkitServer.await(() -> !offer.contentEquals(title.getText()));
        assertNotEquals(offer, title.getText().toString());

        dialog.findViewById(R.id.btn_dialog_close).performClick();
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void newUserRewardAfterTheVideoMarksTheGuideDone() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        try {
            server.answers.add("{\"\":true,\"data\":{\"notNew\":true}}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // the step the video's reward-finish hands on to
            new NewUserVideoRewardAction(new NewUserVideoRewardDialog(activity)).invoke();
            ToolkitServer.await(GuideRewardUtils::isFinishGuide);
            assertTrue(GuideRewardUtils.isFinishGuide());
        } finally {
            GuideRewardUtils.setIsFinishGuide(false);
            server.stop();
        }
    }

    @Test
    public void videoRewardIsAskedAndFinishedAlsoWhenRefused() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        List<String> told = new CopyOnWriteArrayList<>();
        try {
            server.answers.add("{\"\":true,\"data\":{\"coin\":20}}");
            VideoRewardPresenter presenter = new VideoRewardPresenter(app, () -> told.add("done"));
            presenter.requestReward(1, 20, 1);
            ToolkitServer.await(() -> told.size() == 1);
            assertEquals(1, server.requests.get());

            presenter.requestReward(1, 20, 1);
            ToolkitServer.await(() -> told.size() == 2);
            assertEquals("[done, done]", told.toString());
            assertEquals(2, server.requests.get());
        } finally {
            server.stop();
        }
    }
}
