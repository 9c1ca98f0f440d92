// Stands in for com.bley.javax.xml.JDOM_HC of the maker's helper library (not served): element paths over jdom.
package com.bley.javax.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Attribute;
import org.jdom.Element;

public final class JDOM_HC {

    private static final Pattern PREDICATE = Pattern.compile("\\[@([^=\\]]+)=['\"]([^'\"]*)['\"]\\]");

    private JDOM_HC() {
    }

    public static Element getSubelementNew(Element root, String path) {
        return find(root, parse(path), 0);
    }

    public static Element getSubelement(Element root, String path) {
        return find(root, parse(path), 0);
    }

    public static Element getSubelementByAttributeValue(Element root, String path, Attribute attribute) {
        List<String[]> steps = parse(path);
        if (steps.isEmpty()) {
            return null;
        }
        String[] last = steps.get(steps.size() - 1);
        String[] step = new String[last.length + 2];
        System.arraycopy(last, 0, step, 0, last.length);
        step[last.length] = attribute.getName();
        step[last.length + 1] = attribute.getValue();
        steps.set(steps.size() - 1, step);
        return find(root, steps, 0);
    }

    private static List<String[]> parse(String path) {
        List<String[]> steps = new ArrayList<String[]>();
        if (path == null) {
            return steps;
        }
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= path.length(); i++) {
            char c = i < path.length() ? path.charAt(i) : '/';
            if (c == '[') {
                depth++;
            } else if (c == ']') {
                depth--;
            } else if (depth == 0 && (c == '/' || c == ',')) {
                String step = path.substring(start, i).trim();
                start = i + 1;
                if (step.length() > 0) {
                    steps.add(parseStep(step));
                }
            }
        }
        return steps;
    }

    private static String[] parseStep(String step) {
        int bracket = step.indexOf('[');
        if (bracket < 0) {
            return new String[] {step};
        }
        List<String> parts = new ArrayList<String>();
        parts.add(step.substring(0, bracket).trim());
        Matcher m = PREDICATE.matcher(step.substring(bracket));
        while (m.find()) {
            parts.add(m.group(1).trim());
            parts.add(m.group(2));
        }
        return parts.toArray(new String[parts.size()]);
    }

    private static Element find(Element element, List<String[]> steps, int index) {
        if (element == null) {
            return null;
        }
        if (index == steps.size()) {
            return element;
        }
        String[] step = steps.get(index);
        for (Iterator it = element.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            if (!child.getName().equals(step[0])) {
                continue;
            }
            boolean matches = true;
            for (int i = 1; i + 1 < step.length; i += 2) {
                if (!step[i + 1].equals(child.getAttributeValue(step[i]))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                Element found = find(child, steps, index + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
