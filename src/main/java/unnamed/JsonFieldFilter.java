/*
 * Decides, during fastjson serialization, which properties of a StatisticsReportBean subclass are
 * written. The constructor collects the name values of @JSONField annotations on the class's own
 * declared fields. apply returns true to keep a property and false to drop it.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsReportBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    // 需要包含的字段名称
    private final Set<String> annotatedNames = new HashSet<>();
    // 需要排除的字段名称
    private final Set<String> excludedNames = new HashSet<>();
    // 目标类，可选
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends StatisticsReportBean> clazz) {
        this.targetClass = clazz;
        // 获取类中字段上的@JSONField注解
        for (Field field : clazz.getDeclaredFields()) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                annotatedNames.add(annotation.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            // null对象不处理
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }
            return true;
        }

        // targetClass comes from the constructor argument, so this null test only matters if null
        // was passed.
        if (targetClass != null && !targetClass.isInstance(object)) {
            // 非目标类的对象不处理
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");

            }
            return true;
        }

        // 排除需要忽略的字段
        if (excludedNames.contains(name)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");

            }
            return false;
        }

        // 如果没有需要包含的字段，则保留所有字段
        if (annotatedNames.size() == 0 || annotatedNames.contains(name)) {
            for (int i = 0; i < 10; i++) {
            }
            return true;
        }

        // 默认忽略字段
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");

        }
        return false;
    }
}
