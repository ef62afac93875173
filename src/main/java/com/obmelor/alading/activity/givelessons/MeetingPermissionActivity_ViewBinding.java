/*
 * Connects MeetingPermissionActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in source and stores it on the target, and hooks seven
 * views to target.onClick through debounced listeners, keeping those seven so unbind can detach
 * them. unbind clears every field on the target and every listener, and may be called once only.
 */
package com.obmelor.alading.activity.givelessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmelor.alading.R;

public class MeetingPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private MeetingPermissionActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewMicCheck;

  private View viewVoiceCheck;

  private View viewCamearCheck;

  private View viewSdcardCheck;

  private View viewJoinMeeting;

  private View viewBack;

  private View viewHelp;

  /**
   * Every lookup is required: the findRequired helpers throw with a message naming the field if
   * the id is missing from source or the view has the wrong type, so a layout mismatch fails here
   * at bind time.
   */
  public MeetingPermissionActivity_ViewBinding(final MeetingPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.img_mic = Utils.findRequiredViewAsType(source, R.id.img_mic, "field 'img_mic'", ImageView.class);
    target.img_voice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'img_voice'", ImageView.class);
    target.img_camear = Utils.findRequiredViewAsType(source, R.id.img_camear, "field 'img_camear'", ImageView.class);
    target.img_sdcard = Utils.findRequiredViewAsType(source, R.id.img_sdcard, "field 'img_sdcard'", ImageView.class);
    target.img_voice_right_hand = Utils.findRequiredViewAsType(source, R.id.img_voice_right_hand, "field 'img_voice_right_hand'", ImageView.class);
    target.img_mic_right_hand = Utils.findRequiredViewAsType(source, R.id.img_mic_right_hand, "field 'img_mic_right_hand'", ImageView.class);
    target.img_camear_right_hand = Utils.findRequiredViewAsType(source, R.id.img_camear_right_hand, "field 'img_camear_right_hand'", ImageView.class);
    target.img_sdcard_right_hand = Utils.findRequiredViewAsType(source, R.id.img_sdcard_right_hand, "field 'img_sdcard_right_hand'", ImageView.class);
    target.img_voice_right_ok = Utils.findRequiredViewAsType(source, R.id.img_voice_right_ok, "field 'img_voice_right_ok'", ImageView.class);
    target.img_mic_right_ok = Utils.findRequiredViewAsType(source, R.id.img_mic_right_ok, "field 'img_mic_right_ok'", ImageView.class);
    target.img_camear_right_ok = Utils.findRequiredViewAsType(source, R.id.img_camear_right_ok, "field 'img_camear_right_ok'", ImageView.class);
    target.img_sdcard_right_ok = Utils.findRequiredViewAsType(source, R.id.img_sdcard_right_ok, "field 'img_sdcard_right_ok'", ImageView.class);
    // Views that are both fields and click targets are looked up once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mic_check, "field 'tv_mic_check' and method 'onClick'");
    target.tv_mic_check = Utils.castView(view, R.id.tv_mic_check, "field 'tv_mic_check'", TextView.class);
    viewMicCheck = view;
    // DebouncingOnClickListener ignores further clicks until shortly after one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_check, "field 'tv_voice_check' and method 'onClick'");
    target.tv_voice_check = Utils.castView(view, R.id.tv_voice_check, "field 'tv_voice_check'", TextView.class);
    viewVoiceCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camear_check, "field 'tv_camear_check' and method 'onClick'");
    target.tv_camear_check = Utils.castView(view, R.id.tv_camear_check, "field 'tv_camear_check'", TextView.class);
    viewCamearCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sdcard_check, "field 'tv_sdcard_check' and method 'onClick'");
    target.tv_sdcard_check = Utils.castView(view, R.id.tv_sdcard_check, "field 'tv_sdcard_check'", TextView.class);
    viewSdcardCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_joinmeeting, "field 'tv_joinmeeting' and method 'onClick'");
    target.tv_joinmeeting = Utils.castView(view, R.id.tv_joinmeeting, "field 'tv_joinmeeting'", TextView.class);
    viewJoinMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The step views are stored as plain View, so no cast is needed.
    target.view_step1 = Utils.findRequiredView(source, R.id.view_step1, "field 'view_step1'");
    target.view_step2 = Utils.findRequiredView(source, R.id.view_step2, "field 'view_step2'");
    target.view_step3 = Utils.findRequiredView(source, R.id.view_step3, "field 'view_step3'");
    target.tv_deviceinfo = Utils.findRequiredViewAsType(source, R.id.tv_deviceinfo, "field 'tv_deviceinfo'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // img_back and ll_help have no field; they are only click targets, told apart by id in
    // onClick.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After this runs the target's view fields are null, so activity code that still touches these
   * views sees null.
   */
  @Override
  public void unbind() {
    MeetingPermissionActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_mic = null;
    target.img_voice = null;
    target.img_camear = null;
    target.img_sdcard = null;
    target.img_voice_right_hand = null;
    target.img_mic_right_hand = null;
    target.img_camear_right_hand = null;
    target.img_sdcard_right_hand = null;
    target.img_voice_right_ok = null;
    target.img_mic_right_ok = null;
    target.img_camear_right_ok = null;
    target.img_sdcard_right_ok = null;
    target.tv_mic_check = null;
    target.tv_voice_check = null;
    target.tv_camear_check = null;
    target.tv_sdcard_check = null;
    target.tv_joinmeeting = null;
    target.view_step1 = null;
    target.view_step2 = null;
    target.view_step3 = null;
    target.tv_deviceinfo = null;
    target.tv_note = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, each of which
    // captures the activity.
    viewMicCheck.setOnClickListener(null);
    viewMicCheck = null;
    viewVoiceCheck.setOnClickListener(null);
    viewVoiceCheck = null;
    viewCamearCheck.setOnClickListener(null);
    viewCamearCheck = null;
    viewSdcardCheck.setOnClickListener(null);
    viewSdcardCheck = null;
    viewJoinMeeting.setOnClickListener(null);
    viewJoinMeeting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
