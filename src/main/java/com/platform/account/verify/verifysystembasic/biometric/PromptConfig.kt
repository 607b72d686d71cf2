package com.platform.account.verify.verifysystembasic.biometric

/**
 * 生物认证弹窗配置类
 */
class PromptConfig private constructor(builder: Builder) {
    /**
     * All values are copied once at create(); later builder changes do not affect a PromptConfig
     * already built.
     */
    val mTitle = builder.mTitle
    val mSubTitle = builder.mSubTitle
    val mDesc = builder.mDesc
    val mNegativeButtonText = builder.mNegativeButtonText
    val algorithmName = builder.algorithmName
    val aesSec = builder.aesSec
    val randomCode = builder.randomCode
    /**
     * Copied from the builder's confirmationRequired value, so setting it takes
     * effect on the built config.
     */
    val mIsConfirmationRequired = builder.mIsConfirmationRequired

    /** Builder class for [PromptConfig] objects. */
    class Builder {
        /**
         * Get the option is title.
         *
         * @return [.title]
         */
        var mTitle: String? = null
            /**
             * Setters are private so values only change through the chained builder methods.
             */
            private set

        /**
         * Get the option is subTitle.
         *
         * @return [.subTitle]
         */
        var mSubTitle: String? = null
            private set

        /**
         * Get the option is desc.
         *
         * @return [.desc]
         */
        var mDesc: String? = null
            private set

        /**
         * Get the option is negativeButtonText.
         *
         * @return [.negativeButtonText]
         */
        var mNegativeButtonText: String? = null
            private set

        /**
         * Get the option is confirmationRequired.
         *
         * @return [.confirmationRequired]
         */
        var mIsConfirmationRequired = false
            private set
        var algorithmName: String? = null
            private set
        var aesSec: String? = null
            private set
        var randomCode: String? = null
            private set

        /**
         * Set title.
         *
         * @param title title.
         */
        fun title(title: String): Builder {
            mTitle = title
            return this
        }

        /**
         * Set sub title.
         *
         * @param subTitle sub title.
         */
        fun subTitle(subTitle: String): Builder {
            mSubTitle = subTitle
            return this
        }

        /**
         * Set desc.
         *
         * @param desc desc.
         */
        fun desc(desc: String): Builder {
            mDesc = desc
            return this
        }

        /**
         * Set negative button text.
         *
         * @param negativeButtonText negative button text.
         */
        fun negativeButtonText(negativeButtonText: String): Builder {
            mNegativeButtonText = negativeButtonText
            return this
        }

        /**
         * Set is confirmation required.
         *
         * @param isConfirmationRequired is confirmation required.
         */
        fun confirmationRequired(isConfirmationRequired: Boolean): Builder {
            mIsConfirmationRequired = isConfirmationRequired
            // Returns the builder so calls can be chained; the flag it stores is read by
            // create().
            return this
        }

        fun algorithmName(algorithmName: String): Builder {
            this.algorithmName = algorithmName
            return this
        }

        /**
         * Kept separately from AuthenticateUtil.aesSec; the two are not linked by this class.
         */
        fun aesSec(aesSec: String): Builder {
            this.aesSec = aesSec
            return this
        }

        fun randomCode(randomCode: String): Builder {
            this.randomCode = randomCode
            return this
        }

        /**
         * create a new [PromptConfig].
         *
         * @return a new [PromptConfig].
         */
        fun create(): PromptConfig {
            // No field is required; any option left unset stays null in the result.
            return PromptConfig(this)
        }
    }

}
