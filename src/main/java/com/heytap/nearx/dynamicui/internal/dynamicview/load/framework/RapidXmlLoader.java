package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads and caches the parsed layout files of the UI package.
 */
public final class RapidXmlLoader {

    private static final String TAG = RapidConfig.RAPID_ERROR_TAG;

    private static final class SingleTonHoler {
        private static final RapidXmlLoader INSTANCE = new RapidXmlLoader();
    }

    private final Map<String, Element> mDocuments = new ConcurrentHashMap<>();

    private RapidXmlLoader() {
    }

    public static RapidXmlLoader self() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * The root element of a layout file, parsed once and then served from the cache; null when
     * the package has no such file or it is not well-formed XML.
     */
    public Element getDocument(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Element cached = mDocuments.get(fileName);
        if (cached != null) {
            return cached;
        }
        byte[] data = RapidManager.getInstance().getFileArray(fileName);
        if (data == null || data.length == 0) {
            XLog.e(TAG, "layout file not found: " + fileName);
            return null;
        }
        Element root = parse(data, fileName);
        if (root != null) {
            mDocuments.put(fileName, root);
        }
        return root;
    }

    private static Element parse(byte[] data, String fileName) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // not every parser knows the feature; entity expansion is off anyway
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(data));
            return document.getDocumentElement();
        } catch (Exception e) {
            XLog.e(TAG, "parse layout failed: " + fileName, e);
            return null;
        }
    }

    /** Drops every cached layout, after a new UI package came in. */
    public void deleteAllDocument() {
        mDocuments.clear();
    }
}
