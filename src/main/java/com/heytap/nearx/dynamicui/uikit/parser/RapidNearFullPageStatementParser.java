/*
 * Applies three text attributes to a NearFullPageStatement: the statement body, the exit button
 * label and the bottom button label. Each value is taken as a string and set without checks. Every
 * name goes to the LinearLayout parser first, and the switch has no default, so other names are
 * left entirely to that parser.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;

public class RapidNearFullPageStatementParser extends LinearLayoutParser {

    @Override
    protected void initViewAttribute(String name, RapidParserObject object, Object instance, Var var) {
        super.initViewAttribute(name, object, instance, var);

        switch (name) {
            case "nxbottombuttontext":
                nxBottomButtonText(object, instance, var);
                break;
            case "nxexitbuttontext":
                nxExitButtonText(object, instance, var);
                break;
            case "nxappstatement":
                nxAppStatement(object, instance, var);
                break;

        }
    }

    private void nxAppStatement(RapidParserObject object, Object instance, Var var) {
        ((NearFullPageStatement) instance).setAppStatement(var.getString());
    }

    private void nxExitButtonText(RapidParserObject object, Object instance, Var var) {
        ((NearFullPageStatement) instance).setExitButtonText(var.getString());
    }

    /**
     * The nxbottombuttontext attribute is applied through setButtonText.
     */
    private void nxBottomButtonText(RapidParserObject object, Object instance, Var var) {
        ((NearFullPageStatement) instance).setButtonText(var.getString());
    }

}
