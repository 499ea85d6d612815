package cn.vallevan.library.base.fragment;

/**
 * 资讯页各分类 Fragment 的基类，用法同 BaseFragment
 */
public abstract class MyFragment extends BaseFragment {
}
