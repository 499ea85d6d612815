/*
 * Provides the POST request for the parameter endorse endpoint, carrying a NongXinDataModel as its
 * payload. getContent walks this class's own declared fields by reflection, finds the field of
 * type NongXinDataModel, and joins each of that model's fields into name=value pairs separated by
 * &. NongXinTestActivity both posts this request and passes getContent's result to the SDK.
 */
package cn.vallevan.fscj.ui.test;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

import java.lang.reflect.Field;

public class ParamEndorseRequest extends BaseRequest {
    /**
     * Created with the request and exposed through getMap, so callers change the payload in place.
     */
    private NongXinDataModel map = new NongXinDataModel();

    public ParamEndorseRequest() {
        // The endpoint comes from RequestUrlConfig and is fixed for every instance.
        super(RequestUrlConfig.POST_NONG_XIN_PARAM_ENDORSE);
    }

    public NongXinDataModel getMap() {
        return map;
    }

    /**
     * With default values the result begins "CId=173020356&channel=KFPT_CJ&cstId=031000&...", in
     * the order getDeclaredFields returns; a null value appears as the text null.
     */
    public String getContent(){
        ParamEndorseRequest paramEndorseRequest = this;
        StringBuilder sb = new StringBuilder();
        Field[] fields = paramEndorseRequest.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Class<?> type = field.getType(); // 属性的类型
            // Only the model's field is expanded; any other field of this class adds nothing.
            if (type.equals(NongXinDataModel.class)){
                //数据模型的字段名和字段值拼接成 name=value&name=value
                Field[] declaredFields = type.getDeclaredFields();
                try {
                    for (int i = 0;i<declaredFields.length;i++){
                        Field f = declaredFields[i];
                        f.setAccessible(true);
                        String name = f.getName();
                        // Reads values from this instance's map, so changes made through getMap
                        // show up here.
                        Object o = f.get(map);
                         // The separator goes before every pair except the first, so there is no
                         // leading or trailing &.
                         if (i !=0){
                             sb.append("&");
                         }
                         sb.append(name);
                         sb.append("=");
                         sb.append(o);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


}
