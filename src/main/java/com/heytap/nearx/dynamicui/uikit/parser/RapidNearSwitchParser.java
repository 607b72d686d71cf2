package com.heytap.nearx.dynamicui.uikit.parser;

import android.widget.CompoundButton;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;

import java.util.List;

/**
 * NearSwitch解析组件: the switch state ("checked") and the Lua functions run when the user turns
 * it ("oncheckedchanged"), on top of the text attributes.
 */
public class RapidNearSwitchParser extends TextViewParser {

    public RapidNearSwitchParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof CompoundButton)) {
            return;
        }
        switch (attr) {
            case "checked":
                ((CompoundButton) instance).setChecked(value.getBoolean());
                break;
            case "oncheckedchanged":
                onCheckedChanged(rapidParserObject, (CompoundButton) instance, value);
                break;
            default:
                break;
        }
    }

    private void onCheckedChanged(final RapidParserObject rapidParserObject, CompoundButton button, Var value) {
        final List<String> functions = RapidStringUtils.stringToList(value.getString());
        if (functions.isEmpty()) {
            button.setOnCheckedChangeListener(null);
            return;
        }
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by the user run the functions, not ones set from data.
                if (buttonView.isPressed()) {
                    rapidParserObject.run(functions);
                }
            }
        });
    }
}
