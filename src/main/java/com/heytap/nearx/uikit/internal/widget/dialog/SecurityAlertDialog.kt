/*
 * Builds and holds a permission-style alert dialog with a title, a scrollable message, an optional
 * checkbox and a statement line whose link part is clickable. Builder inflates a themed layout,
 * finds the views and stores them on a new SecurityAlertDialog, then reads a system region
 * property through reflection to decide whether the statement is shown by default. Setter calls
 * collect strings, colors and listeners, and create() applies them to the views and wraps the
 * layout in an AlertDialog. Button clicks, the back key and checkbox changes all reach one
 * OnSelectedListener together with the current checked state.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * Instances come only from Builder's init, which fills the private view fields and mLayout
 * directly before create() builds mAlertDialog.
 */
open class SecurityAlertDialog protected constructor() : Any() {
    /**
     * Stays null until Builder.create() runs, so show(), dismiss() and isShowing() do nothing or
     * report false before then.
     */
    private var mAlertDialog: AlertDialog? = null
    private var mCheckBox: NearCheckBox? = null
    lateinit var mLayout: View
    private var mMsgTextView: TextView? = null
    private var mNestedScrollView: NestedScrollView? = null

    private var mOnLinkTextClickListener: OnLinkTextClickListener? = null
    var mOnSelectedListener: OnSelectedListener? = null

    private lateinit var mStatementTextView: TextView

    fun dismiss() {
        mAlertDialog?.dismiss()
    }

    fun getMAlertDialog(): AlertDialog? {
        return mAlertDialog
    }

    fun isShowing(): Boolean = mAlertDialog?.isShowing ?: false

    fun setMAlertDialog(mAlertDialog: AlertDialog?) {
        this.mAlertDialog = mAlertDialog
    }

    fun show() {
        mAlertDialog?.show()
    }

    interface OnLinkTextClickListener {
        fun onLinkTextClick()
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE for button clicks,
     * BUTTON_NEGATIVE for a back-key press, and 0 for a checkbox change.
     */
    interface OnSelectedListener {
        fun onSelected(dialog: DialogInterface?, which: Int, isChecked: Boolean)
    }

    /**
     * Most setters only store values, and create() applies them to the views, so they must be
     * called before create(); setCheckBoxString and the listener setters write to the dialog
     * object right away.
     */
    open class Builder(mContext: Context) {
        var isDismissIfCilck: Boolean = false
        protected var mBackgroundColor : Int = 0
        protected var mButtonNegativeString: String? = null
        protected var mButtonPositiveString: String? = null
        protected var mContext : Context
        /**
         * Holds the initial checkbox state and is then kept in sync by the checkbox listener, so
         * button and back-key reports carry the latest state.
         */
        protected var mIsChecked : Boolean = false
        private var mLinkTextColor : ColorStateList? = null
        private var mMessage: String? = null
        protected var mNegativeTextColor : Int = 0
        /**
         * This handles a back-key press (ACTION_DOWN) while the dialog is
         * showing. It reports it as the negative choice with the current check state.
         * Returning false leaves the key to the dialog's normal handling.
         */
        protected var mOnKeyListener: DialogInterface.OnKeyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && mSecurityAlertDialog.mAlertDialog?.isShowing == true) {
                mSecurityAlertDialog.mOnSelectedListener?.onSelected(mSecurityAlertDialog.mAlertDialog, DialogInterface.BUTTON_NEGATIVE, mIsChecked)
            }
            false
        }
        protected var mPositiveTextColor : Int = 0

        protected var mSecurityAlertDialog: SecurityAlertDialog

        protected var mTitle: String? = null
        /**
         * Defaults to true, so the checkbox is shown unless setHasCheckBox(false) is called.
         */
        private var mHasCheckBox: Boolean = true
        private var mIsShowStatementText: Boolean = false
        /**
         * Empty strings here mean create() fills in the statement and link text from resources.
         */
        private var mStatementText: String = ""
        private var mLinkText: String = ""
        private var mStatementId: Int = 0
        private var mLinkId: Int = 0

        init {
            this.mContext = mContext
            mSecurityAlertDialog = SecurityAlertDialog()
            // The layout is inflated with no parent, and the AlertDialog built in create()
            // attaches it through setView.
            val view = LayoutInflater.from(mContext).inflate(
                if (NearManager.isTheme2()) R.layout.nx_theme2_security_alert_dialog
                else R.layout.nx_color_security_alert_dialog, null
            )
            mSecurityAlertDialog.mLayout = view

            mSecurityAlertDialog.mNestedScrollView = mSecurityAlertDialog.mLayout.findViewById(R.id.scrollView)
            mSecurityAlertDialog.mMsgTextView = mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_message)

            // The !! makes a layout without the statement view fail here at construction, while
            // the other views stay nullable and are used with ?.
            mSecurityAlertDialog.mStatementTextView = mSecurityAlertDialog.mLayout.findViewById<TextView>(R.id.color_security_alertdialog_statement)!!

            mSecurityAlertDialog.mCheckBox = mSecurityAlertDialog.mLayout.findViewById(R.id.color_security_alertdailog_checkbox)

            // -1 marks that no custom resource was given, so create() falls back to the library's
            // default statement and link strings.
            mStatementId = -1
            mLinkId = -1

            // Read the device region mark to decide whether the statement text is shown
            var region = ""
            val classLoader: ClassLoader = mContext.classLoader
            try {
                // SystemProperties is reached by reflection, and get(key, default) is static, so
                // the receiver passed to invoke is ignored.
                val mSystemProperties: Class<*> = classLoader.loadClass("android.os.SystemProperties")
                val mGetMethod: Method = mSystemProperties.getDeclaredMethod("get", String::class.java, String::class.java)
                region = mGetMethod.invoke(mSystemProperties, "ro.vendor.oplus.regionmark", "") as String
                // The vendor property is tried first, and REGION_MARK is read only when it returns
                // an empty string.
                if (region == "") {
                    region = mGetMethod.invoke(mSystemProperties, REGION_MARK, "") as String
                }

                // Only a region starting with "EUEX", in any letter case, shows the statement by
                // default; setShowStatementText can still override this because create() reads the
                // flag later.
                mIsShowStatementText = region.startsWith("EUEX", ignoreCase = true)

            } catch (e: Exception) {
                // On any reflection failure the region stays empty and mIsShowStatementText keeps
                // its false default.
                NearLog.e(e)
            }
        }

        fun create(): SecurityAlertDialog {
            if (mIsShowStatementText) {
                mSecurityAlertDialog.mStatementTextView.visibility = View.VISIBLE
            } else {
                mSecurityAlertDialog.mStatementTextView.visibility = View.GONE
            }
            // A non-empty link text from setStatementLinkString(String, String) wins; otherwise a
            // positive link id is resolved, else the default privacy string is used.
            if (TextUtils.isEmpty(mLinkText)) {
                mLinkText = if (mLinkId <= 0) {
                    mContext.getString(R.string.NXcolor_security_alertdailog_privacy)
                } else {
                    mContext.getString(mLinkId)
                }
            }
            if (TextUtils.isEmpty(mStatementText)) {
                mStatementText = if (mStatementId <= 0) {
                    // The link text fills the %1$s placeholder, which is why
                    // setStatementLinkString(Int, Int) rejects statement resources without it.
                    mContext.getString(R.string.NXcolor_security_alertdailog_statement, mLinkText)
                } else {
                    mContext.getString(mStatementId, mLinkText)
                }
            }

            // Locates the link inside the statement; for "Read the Privacy Policy" with link
            // "Privacy Policy", termsIndex is 9 and termsLength 14, so the span covers characters
            // 9 to 23.
            val termsIndex: Int = mStatementText.indexOf(mLinkText)
            val termsLength: Int = mLinkText.length

            val sb = SpannableStringBuilder(mStatementText)
            val span = NearClickableSpan(mContext)
            span.setClickTextColor(mLinkTextColor)
            span.setStatusBarClickListener(object : NearClickableSpan.SpannableStrClickListener {
                override fun onClick() {
                    // A link tap is forwarded to the listener set by setOnLinkTextClickListener,
                    // if any.
                    mSecurityAlertDialog.mOnLinkTextClickListener?.onLinkTextClick()
                }
            })
            sb.setSpan(span, termsIndex, termsIndex + termsLength, 33)

            // A transparent highlight color keeps the link from showing a highlight box when
            // tapped.
            mSecurityAlertDialog.mStatementTextView.highlightColor = mContext.getResources().getColor(android.R.color.transparent)

            mSecurityAlertDialog.mStatementTextView.text = sb
            // LinkMovementMethod is needed for the clickable span to get touch events at all.
            mSecurityAlertDialog.mStatementTextView.movementMethod = LinkMovementMethod.getInstance()
            val statementTextSize: Int =
                mContext.getResources().getDimensionPixelSize(if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD05)
            val configuration = mContext.getResources().configuration
            val scale = configuration.fontScale
            // The text size is passed with the current fontScale to ChangeTextUtil, and the result
            // is truncated to whole pixels.
            val statementFontSize: Int = ChangeTextUtil.getSuitableFontSize(statementTextSize.toFloat(), scale, 5).toInt()
            mSecurityAlertDialog.mStatementTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                statementFontSize.toFloat()
            )

            mSecurityAlertDialog.mStatementTextView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    if (motionEvent == null) {
                        return false
                    }
                    val action = motionEvent.actionMasked
                    val x = motionEvent.x
                    val y = motionEvent.y
                    // Maps the touch point to a character offset; in the example above an offset
                    // of 15 falls inside the link, while 5 or 23 counts as out of range.
                    val off = mSecurityAlertDialog.mStatementTextView.getOffsetForPosition(x, y)
                    val isRange = if (off <= termsIndex) 1 else 0
                    val isRange1 = if (off >= termsIndex + termsLength) 1 else 0
                    val isOutOfRange = isRange1.or(isRange)
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (isOutOfRange != 0 ) {
                                // Returning true consumes a press outside the link, so
                                // LinkMovementMethod never sees it and that part of the text stays
                                // inert.
                                return true
                            } else {
                                // For a press on the link the view is marked pressed and false is
                                // returned, so the movement method still handles the tap.
                                mSecurityAlertDialog.mStatementTextView?.isPressed = true
                                mSecurityAlertDialog.mStatementTextView?.invalidate()
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            mSecurityAlertDialog.mStatementTextView?.isPressed = false
                            // Release or cancel clears the pressed state, and the redraw is posted
                            // 70 ms later rather than done at once.
                            mSecurityAlertDialog.mStatementTextView?.postInvalidateDelayed(70)
                        }
                    }
                    return false

                }
            })

            mSecurityAlertDialog.mMsgTextView?.setText(mMessage)
            val messageTextSize: Int =
                mContext.getResources().getDimensionPixelSize(if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD07)
            val msgFontSize: Int = ChangeTextUtil.getSuitableFontSize(messageTextSize.toFloat(), scale, 5).toInt()
            mSecurityAlertDialog.mMsgTextView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                msgFontSize.toFloat()
            )
            // With no message set, both the message view and its scroll container are hidden, so
            // only the statement and checkbox remain.
            if (mSecurityAlertDialog.mMsgTextView?.getText() == "" || mSecurityAlertDialog.mMsgTextView?.getText() == null) {
                mSecurityAlertDialog.mMsgTextView?.setVisibility(View.GONE)
                mSecurityAlertDialog.mNestedScrollView?.setVisibility(View.GONE)
            }

            if (mHasCheckBox) {
                mSecurityAlertDialog.mCheckBox?.setVisibility(View.VISIBLE)
                mSecurityAlertDialog.mCheckBox?.setChecked(mIsChecked)
                val checkBoxTextSize: Int =
                    mContext.getResources().getDimensionPixelSize(if (NearManager.isTheme2()) R.dimen.NXTD06 else R.dimen.NXTD05)
                val checkBoxFontSize: Int = ChangeTextUtil.getSuitableFontSize(checkBoxTextSize.toFloat(), scale, 5).toInt()
                mSecurityAlertDialog.mCheckBox?.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkBoxFontSize.toFloat())
                mSecurityAlertDialog.mCheckBox?.setOnStateChangeListener(object: InnerCheckBox.OnStateChangeListener{
                    override fun onStateChanged(buttonView: InnerCheckBox, state: Int) {
                        // Only the fully selected state counts as checked, and each change is
                        // reported with which = 0.
                        mIsChecked = state == InnerCheckBox.SELECT_ALL
                        if (mSecurityAlertDialog.mOnSelectedListener != null) {
                            mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                                mSecurityAlertDialog.mAlertDialog,
                                0, mIsChecked
                            )
                        }
                    }
                })
            } else {
                mSecurityAlertDialog.mCheckBox?.setVisibility(View.GONE)
            }
            mSecurityAlertDialog.mAlertDialog = AlertDialog.Builder(mContext).setTitle(mTitle)
                .setView(mSecurityAlertDialog.mLayout)
                .setCustomBackgroundColor(mBackgroundColor).setPositiveButton(
                    mButtonPositiveString ?: mContext.getString(R.string.NXcolor_allow_text),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                // Both buttons report the which value they receive from
                                // AlertDialog together with mIsChecked.
                                mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                                    mSecurityAlertDialog.mAlertDialog,
                                    which, mIsChecked
                                )
                            }
                        }
                    }
                ).setPositiveTextColor(mPositiveTextColor)
                .setNegativeButton(
                    mButtonNegativeString ?: mContext.getString(R.string.NXcolor_reject_text),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                mSecurityAlertDialog.mOnSelectedListener?.onSelected(
                                    mSecurityAlertDialog.mAlertDialog,
                                    which, mIsChecked
                                )
                            }
                        }
                    }).setNegativeTextColor(mNegativeTextColor).setCancelable(false)
                    .setOnKeyListener(mOnKeyListener).create()
            return mSecurityAlertDialog
        }

        /**
         * Returns null until create() has run.
         */
        fun getSecurityAlertDialog(): Dialog? {
            return mSecurityAlertDialog.mAlertDialog
        }

        /**
         * Writes to the checkbox view at once, because the view already exists from init.
         */
        fun setCheckBoxString(chkString: String): Builder {
            mSecurityAlertDialog.mCheckBox?.setText(chkString)
            return this
        }

        fun setChecked(isChecked: Boolean): Builder {
            mIsChecked = isChecked
            return this
        }

        fun setCustomBackgroundColor(mBackgroundColor: Int): Builder {
            this.mBackgroundColor = mBackgroundColor
            return this
        }

        fun setHasCheckBox(mHasCheckBox: Boolean): Builder {
            this.mHasCheckBox = mHasCheckBox
            return this
        }

        fun setIsDismissIfClick(cilck: Boolean): Builder {
            this.isDismissIfCilck = cilck
            return this
        }

        fun setLinkTextColor(colorList: ColorStateList) : Builder {
            mLinkTextColor = colorList
            return this
        }

        fun setMessage(i: Int) : Builder {
            mMessage = mContext.getString(i)
            return this
        }

        fun setMessage(msg: String) : Builder {
            mMessage = msg
            return this
        }


        fun setNegativeString(i: Int) : Builder {
            mButtonNegativeString = mContext.getString(i)
            return this
        }

        fun setNegativeString(negString: String) : Builder {
            mButtonNegativeString = negString
            return this
        }

        fun setNegativeTextColor(@ColorInt mNegativeTextColor: Int) : Builder {
            this.mNegativeTextColor = mNegativeTextColor
            return this
        }

        fun setOnLinkTextClickListener(mOnLinkTextClickListener: OnLinkTextClickListener ) : Builder {
            mSecurityAlertDialog.mOnLinkTextClickListener = mOnLinkTextClickListener
            return this
        }

        fun setOnSelectedListener(mOnSelectedListener: OnSelectedListener) : Builder {
            mSecurityAlertDialog.mOnSelectedListener = mOnSelectedListener
            return this
        }

        fun setPositiveString(i: Int) : Builder {
            mButtonPositiveString = mContext.getString(i)
            return this
        }

        fun setPositiveString(posString: String) : Builder {
            mButtonPositiveString = posString
            return this
        }

        fun setPositiveTextColor(@ColorInt mPositiveTextColor: Int) : Builder {
            this.mPositiveTextColor = mPositiveTextColor
            return this
        }

        /**
         * Because the constructor has already read the region, calling this replaces that result
         * for the next create().
         */
        fun setShowStatementText(isShowStatementText: Boolean) : Builder {
            this.mIsShowStatementText = isShowStatementText
            return this
        }

        /**
         * statementText must contain linkText, because create() places the clickable span at the
         * position where linkText is found.
         */
        fun setStatementLinkString(statementText: String, linkText: String) : Builder {
            this.mStatementText = statementText
            this.mLinkText = linkText
            return this
        }

        /**
         * A statement id is kept only if it is positive and its string contains the %1$s
         * placeholder, otherwise it becomes -1; for example statementId 0 gives -1 and create()
         * uses the default statement. linkId is stored as given, and create() treats any value of
         * 0 or less as the default link.
         */
        fun setStatementLinkString(statementId: Int, linkId: Int) : Builder {
            val str = if (statementId > 0) {
                val text = mContext.getString(statementId)
                if (TextUtils.isEmpty(text) || !text.contains("%1\$s")) {
                    -1
                } else {
                    statementId
                }
            } else {
                -1
            }
            this.mStatementId = str
            this.mLinkId = linkId
            return this
        }

        fun setTitle(i: Int) : Builder {
            mTitle = mContext.getString(i)
            return this
        }

        fun setTitle(title: String) : Builder {
            mTitle = title
            return this
        }

        /**
         * Like the String overload, this sets the checkbox text immediately rather than in
         * create().
         */
        fun setCheckBoxString(i : Int) : Builder {
            mSecurityAlertDialog.mCheckBox?.setText(i)
            return this
        }

    }

    companion object {
        /**
         * The key is built at runtime by decoding a byte array as UTF-8 between a fixed prefix and
         * suffix, and it is only read when the vendor property is empty.
         */
        private val REGION_MARK: String = "ro." + byteArrayOf(
            (0xa xor 0x65).toByte()
            , 112
            , 112
            , 111
        ).toString(StandardCharsets.UTF_8) + ".regionmark"
        private const val CALCULATE_NUMBER : Int = 10
    }
}
