package cn.vallevan.fscj.constant;

import cn.vallevan.fscj.utils.Configure;

import java.util.Arrays;
import java.util.List;

/**
 *  服务器域名配置
 */
public enum HostConfig {
    Shuai("server.example:8092","开发者A"),
    L_GANG("192.168.0.22:8092","开发者B"),
    A_Chao("192.168.0.17:8092","开发者C"),
    A_Chi("192.168.0.19:8092","开发者D"),
    T_Yi("192.168.0.11:8092","开发者E"),
    C_LIANG("192.168.0.133:8092","开发者F"),
    X_YI_AN("192.168.0.21:8092","开发者G"),
    Test("192.168.0.18:8092","测试环境"),
    NewTest("192.168.0.14:8092","新测试"),
    GuangWan("203.0.113.8:8092","答题测试服务器"),
    ChuangMei("203.0.113.190:8092","传媒测试服务器"),
    Shenchanghuanjing("server.example/app/api","生产环境服务器"),
    ShenchanghuanjingA("server.example/api-a","生产环境服务器a"),
    ShenchanghuanjingB("server.example/api-b","生产环境服务器b"),
    ;
    public String name;

    public String host;

    /**
     * The arguments come host first, then label, the reverse of the field declarations above.
     */
    HostConfig(String host,String name) {
        this.host = host;
        this.name = name;
    }

    public static List<HostConfig> getDatas(){
        return Arrays.asList(HostConfig.values());
    }

    //默认服务器
    public static String getDefaultHost(){
        return appendProtocol(HostConfig.Shuai.host);
    }

    /**
     *   根据当前设置的host   进行拼接请求url
     */
    public static String appendUrl(String url){
        if(!(url.contains("http://")||url.contains("https://"))){
            return appendProtocol(Configure.getHost())  + url;
        }
        return url;
    }

    private static String appendProtocol(String host){
        if(host.contains("http://")||host.contains("https://")){
            return host;
        }else{
            return "http://"+host;
        }
    }

}
