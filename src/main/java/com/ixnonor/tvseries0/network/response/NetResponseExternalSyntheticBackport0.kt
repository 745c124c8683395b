package com.ixnonor.tvseries0.network.response
