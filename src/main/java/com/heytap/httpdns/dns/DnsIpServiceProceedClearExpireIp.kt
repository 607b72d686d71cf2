package com.heytap.httpdns.dns
