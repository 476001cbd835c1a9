/*
 * Declares a parser turning JSON read by DefaultJSONParser into a value of the requested Type.
 */
package json.parser;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public interface ValueParser {
    <T> T parse(DefaultJSONParser parser, Type type, Object fieldName);
}
