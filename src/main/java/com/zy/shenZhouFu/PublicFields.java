package com.zy.shenZhouFu;

//神州付界面共用的字段
interface PublicFields
{
}
