/*
 * Binds a RichTextView to views found under a source view: it fills the view's editor field and
 * hooks eleven toolbar action views (undo, redo, text styles, indents, alignment, insert image) so
 * a click on any of them reaches the view's single onViewClicked method. Each action view is kept
 * in a field only so unbind can detach its listener later. The constructor must run first, and
 * unbind may run once. Unbind drops the target, the editor and every listener in turn.
 */
package com.dorrerio.agate.uis.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextView_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind reads null here as "already cleared".
   */
  private RichTextView target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View undoView;
  private View redoView;
  private View boldView;
  private View italicView;
  private View underlineView;
  private View indentView;
  private View outdentView;
  private View alignLeftView;
  private View alignCenterView;
  private View alignRightView;
  private View insertImageView;

  @UiThread
  public RichTextView_ViewBinding(RichTextView target) {
    // With one argument, the target is also the source, so every id is looked up inside the view's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public RichTextView_ViewBinding(final RichTextView target, View source) {
    this.target = target;

    // Throws if R.id.editor is absent or is not a RichEditor; the quoted text names the field in
    // that error.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    View view;
    // A missing id throws here, and the quoted text names the method that needed it.
    view = Utils.findRequiredView(source, R.id.action_undo, "method 'onViewClicked'");
    undoView = view;
    // A debouncing listener lets one click through and drops further clicks that arrive before it
    // re-enables itself, so a quick double tap on undo runs it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so one handler serves all eleven actions and must tell
        // them apart by that view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_redo, "method 'onViewClicked'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bold, "method 'onViewClicked'");
    boldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_italic, "method 'onViewClicked'");
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_underline, "method 'onViewClicked'");
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_indent, "method 'onViewClicked'");
    indentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_outdent, "method 'onViewClicked'");
    outdentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_left, "method 'onViewClicked'");
    alignLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_center, "method 'onViewClicked'");
    alignCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_right, "method 'onViewClicked'");
    alignRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last action bound; if any earlier lookup threw, no later view gets a listener.
    view = Utils.findRequiredView(source, R.id.action_insert_image, "method 'onViewClicked'");
    insertImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextView target = this.target;
    // A second unbind, or an unbind after the first one nulled the target, stops here with an
    // exception before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so the clear takes effect even if a
    // later step throws.
    this.target = null;

    target.editor = null;

    // Each listener is removed before its field is nulled, so the view stops holding an anonymous
    // listener that refers to the target.
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    indentView.setOnClickListener(null);
    indentView = null;
    outdentView.setOnClickListener(null);
    outdentView = null;
    alignLeftView.setOnClickListener(null);
    alignLeftView = null;
    alignCenterView.setOnClickListener(null);
    alignCenterView = null;
    alignRightView.setOnClickListener(null);
    alignRightView = null;
    insertImageView.setOnClickListener(null);
    insertImageView = null;
  }
}
