/*
 * Builds an alert dialog whose controller, ImageAlertController, adds a title image to the usual
 * alert layout. The constructors and the createDialog override put that controller into mAlert on
 * the dialog's window. onCreate then asks it to set up the title image, the buttons and their text
 * color. The nested Builder keeps standard alert fields in the inherited P params and image fields
 * in its own AppendParams, and create() applies both to a new dialog, P first. Most Builder
 * setters forward to the parent and return this as Builder, so chained calls can still reach the
 * image-specific setters.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ListAdapter
import com.heytap.nearx.uikit.R

open class NearImageDialog : AlertDialog {
  /**
   * Replaces mAlert with an ImageAlertController bound to this dialog's window, and throws
   * IllegalArgumentException if there is no window. It also stops touches outside the dialog from
   * dismissing it and applies the dialog animation style to the window.
   */
  private fun createDialogInternal(deleteDialogOption: Int) {
    val window = window
    if (window == null) {
      throw IllegalArgumentException(" window must not be null ")
    } else {
      val context = context
      this.mAlert = ImageAlertController(context, this, window)
      this.setCanceledOnTouchOutside(false)
      window.setWindowAnimations(R.style.NXColorDialogAnimation)
    }
  }

  /**
   * Fills in cancelable as true and deleteDialogOption as 0 by calling the overloaded constructor
   * below.
   */
  protected constructor(context: Context, theme: Int) : this(context, theme, true)

  @JvmOverloads
  constructor(context: Context, theme: Int, cancelable: Boolean, deleteDialogOption: Int = 0) : super(context, theme, cancelable, deleteDialogOption) {
    // This runs after the superclass constructor has finished, so the image controller is assigned
    // to mAlert last and replaces any controller set before it.
    this.createDialogInternal(deleteDialogOption)
  }

  /**
   * cancelable and cancelListener are applied after the controller is set up; this path sets
   * neither the window animation nor the outside-touch rule.
   */
  protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, AlertDialog.resolveDialogTheme(context, 0)) {
    val window = window
    if (window == null) {
      throw IllegalArgumentException(" window must not be null ")
    } else {
      // This controller is built with the constructor's context argument, while
      // createDialogInternal uses the dialog's own context property.
      this.mAlert = ImageAlertController(context, this, window)
      this.setCancelable(cancelable)
      this.setOnCancelListener(cancelListener)
    }
  }

  /**
   * This constructor installs no controller itself. Because onCreate casts mAlert to
   * ImageAlertController, mAlert must hold one before the dialog is created, for example through
   * the createDialog override.
   */
  constructor(context: Context) : super(context) {}

  /**
   * An override the parent class can call; it sends the option to the same setup that the main
   * constructor uses.
   */
  override fun createDialog(deleteDialogOption: Int) {
    this.createDialogInternal(deleteDialogOption)
  }

  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The cast throws ClassCastException if mAlert is not an ImageAlertController. It comes after
    // super.onCreate, so the base creation step has finished before the title image and button
    // steps run.
    val controller = mAlert as ImageAlertController
    controller.setupTitleImg()
    controller.chargeButtons()
    controller.chargeButtonTextColor()
  }

  class Builder : AlertDialog.Builder {
    /**
     * Holds the image settings that the base params have no field for. create() applies them after
     * P, so they only reach the controller through create().
     */
    private val mParams: ImageAlertController.AppendParams = ImageAlertController.AppendParams()

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Unlike the other overrides, this one does not call super. It resolves the string resource
     * itself through P.mContext and writes the result straight into P.mTitle.
     */
    override fun setTitle(titleId: Int): Builder {
      P.mTitle = P.mContext.getText(titleId)
      return this
    }

    /**
     * This override and the others like it return this with the narrower type Builder. That lets a
     * chain such as setIcon(...).setImgOnly(true) compile without a cast.
     */
    override fun setIcon(iconId: Int): Builder {
      super.setIcon(iconId)
      return this
    }

    override fun setIcon(icon: Drawable): Builder {
      super.setIcon(icon)
      return this
    }

    override fun setIconAttribute(attrId: Int): Builder {
      super.setIconAttribute(attrId)
      return this
    }

    /**
     * The value is only stored in mParams. It reaches the controller when create() calls
     * mParams.apply.
     */
    fun setImgOnly(imgOnly: Boolean): Builder {
      mParams.setImgOnly(imgOnly)
      return this
    }

    /**
     * 设置 imgView
     *
     * @param imgResId resId
     *
     * @return Builder
     */
    fun setTitleImg(imgResId: Int): Builder {
      // Stores the image resource and sets mHasHeader to true. A single call to setTitleImg
      // therefore turns on both the image and the header, and the controller receives both values
      // in create().
      mParams.mTitleResource = imgResId
      mParams.mHasHeader = true
      return this
    }

    override fun setTitle(title: CharSequence): Builder {
      super.setTitle(title)
      return this
    }

    override fun setCustomTitle(customTitleView: View): Builder {
      super.setCustomTitle(customTitleView)
      return this
    }

    override fun setMessage(messageId: Int): Builder {
      super.setMessage(messageId)
      return this
    }

    override fun setMessage(message: CharSequence): Builder {
      super.setMessage(message)
      return this
    }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setPositiveButton(textId, listener)
      return this
    }

    override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
      super.setPositiveButton(text, listener)
      return this
    }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setNegativeButton(textId, listener)
      return this
    }

    override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
      super.setNegativeButton(text, listener)
      return this
    }

    override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setNeutralButton(textId, listener)
      return this
    }

    override fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
      super.setNeutralButton(text, listener)
      return this
    }

    override fun setCancelable(cancelable: Boolean): Builder {
      super.setCancelable(cancelable)
      return this
    }

    override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
      super.setOnCancelListener(onCancelListener)
      return this
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
      super.setOnDismissListener(onDismissListener)
      return this
    }

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): Builder {
      super.setOnKeyListener(onKeyListener)
      return this
    }

    override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setItems(itemsId, listener)
      return this
    }

    override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
      super.setItems(itemsId, listener, textColor)
      return this
    }

    override fun setItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener): Builder {
      super.setItems(items, listener)
      return this
    }

    override fun setItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
      super.setItems(items, listener, textColor)
      return this
    }

    override fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener): Builder {
      super.setAdapter(adapter, listener)
      return this
    }

    override fun setCursor(cursor: Cursor, listener: DialogInterface.OnClickListener, labelColumn: String): Builder {
      super.setCursor(cursor, listener, labelColumn)
      return this
    }

    override fun setMultiChoiceItems(itemsId: Int, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
      super.setMultiChoiceItems(itemsId, checkedItems, listener)
      return this
    }

    override fun setMultiChoiceItems(items: Array<CharSequence>, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
      super.setMultiChoiceItems(items, checkedItems, listener)
      return this
    }

    override fun setMultiChoiceItems(cursor: Cursor, isCheckedColumn: String, labelColumn: String, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
      super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener)
      return this
    }

    override fun setSingleChoiceItems(itemsId: Int, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setSingleChoiceItems(itemsId, checkedItem, listener)
      return this
    }

    override fun setSingleChoiceItems(cursor: Cursor, checkedItem: Int, labelColumn: String, listener: DialogInterface.OnClickListener): Builder {
      super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener)
      return this
    }

    override fun setSingleChoiceItems(items: Array<CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setSingleChoiceItems(items, checkedItem, listener)
      return this
    }

    override fun setSingleChoiceItems(adapter: ListAdapter, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
      super.setSingleChoiceItems(adapter, checkedItem, listener)
      return this
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): Builder {
      super.setOnItemSelectedListener(listener)
      return this
    }

    override fun setView(layoutResId: Int): Builder {
      super.setView(layoutResId)
      return this
    }

    override fun setView(view: View): Builder {
      super.setView(view)
      return this
    }

    override fun setRecycleOnMeasureEnabled(enabled: Boolean): Builder {
      super.setRecycleOnMeasureEnabled(enabled)
      return this
    }

    override fun create(): AlertDialog {
      // The dialog is constructed with cancelable set to false, and P.mCancelable is applied a few
      // lines below. The Builder's setting therefore wins: if setCancelable(true) was called, the
      // dialog ends up cancelable.
      val dialog: AlertDialog = NearImageDialog(P.mContext, mTheme, false, mDeleteDialogOption)
      // Base params are applied before mParams, so the standard title, message and buttons are
      // already in the controller when the image settings arrive.
      P.apply(dialog.mAlert)
      mParams.apply(dialog.mAlert as ImageAlertController)
      dialog.setCancelable(P.mCancelable)
      dialog.setOnCancelListener(P.mOnCancelListener)
      dialog.setOnDismissListener(P.mOnDismissListener)
      // The key listener is set only when one was supplied, while the cancel and dismiss listeners
      // are passed on even if they are null.
      if (P.mOnKeyListener != null) {
        dialog.setOnKeyListener(P.mOnKeyListener)
      }
      return dialog
    }

    /**
     * create() passes mDeleteDialogOption into the dialog constructor, so this option affects only
     * dialogs built after the call.
     */
    override fun setDeleteDialogOption(deleteDialogOption: Int): Builder {
      super.setDeleteDialogOption(deleteDialogOption)
      return this
    }
  }
}
