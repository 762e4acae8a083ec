/*
 * Binds the recycler_service_question_item layout: a LinearLayout root holding two
 * CustomTextViews, question and answer, and two LinearLayouts, questionBox and answerBox. bind
 * looks up answer, answerBox, question and questionBox in that order. It builds the binding only
 * when all four exist, so code using the fields needs no null checks.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class RecyclerServiceQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView answer;

  /**
   * A descendant found by id anywhere under the root, not necessarily a direct child.
   */
  @NonNull
  public final LinearLayout answerBox;

  @NonNull
  public final CustomTextView question;

  @NonNull
  public final LinearLayout questionBox;

  private RecyclerServiceQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView answer, @NonNull LinearLayout answerBox,
      @NonNull CustomTextView question, @NonNull LinearLayout questionBox) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerBox = answerBox;
    this.question = question;
    this.questionBox = questionBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerServiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerServiceQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_service_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerServiceQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both text views and both boxes are required. The first absent one in this order ends the
      // block, with its id kept in id.
      id = R.id.answer;
      CustomTextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerBox;
      LinearLayout answerBox = ViewBindings.findChildViewById(rootView, id);
      if (answerBox == null) {
        break missingId;
      }

      id = R.id.question;
      CustomTextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.questionBox;
      LinearLayout questionBox = ViewBindings.findChildViewById(rootView, id);
      if (questionBox == null) {
        break missingId;
      }

      return new RecyclerServiceQuestionItemBinding((LinearLayout) rootView, answer, answerBox,
          question, questionBox);
    }
    // getResourceName turns the int id into a readable package:id/name string, so the error names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
