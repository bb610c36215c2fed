<?xml version="1.0" encoding="utf-8"?>
<rss version="2.0">
  <channel>
    <title>Air Quality Forecast</title>
    <item>
      <title>Monday</title>
      <description>BAAQMD Air Quality Forecast for Monday: Northern Zone AQI: 42, Pollutant: PM2.5, Coast and Central Bay AQI: Moderate, Pollutant: Ozone, Eastern Zone AQI: 38, Pollutant: PM2.5, South Central Bay AQI: Unhealthy for Sensitive Groups, Pollutant: Ozone, Santa Clara Valley AQI: 61, Pollutant: PM2.5, issued December 14, 2026</description>
    </item>
    <item>
      <title>Tuesday</title>
      <description>BAAQMD Air Quality Forecast for Tuesday: Northern Zone AQI: 55, Pollutant: Ozone, Coast and Central Bay AQI: Good, Pollutant: PM2.5, Eastern Zone AQI: Moderate, Pollutant: Ozone, South Central Bay AQI: 47, Pollutant: PM2.5, Santa Clara Valley AQI: Unhealthy, Pollutant: Ozone, issued December 15, 2026</description>
    </item>
    <item>
      <title>Wednesday</title>
      <description>BAAQMD Air Quality Forecast for Wednesday: Northern Zone AQI: Good, Pollutant: PM2.5, Coast and Central Bay AQI: 33, Pollutant: PM2.5, Eastern Zone AQI: 71, Pollutant: Ozone, South Central Bay AQI: Moderate, Pollutant: Ozone, Santa Clara Valley AQI: Very Unhealthy, Pollutant: PM2.5, issued December 16, 2026</description>
    </item>
    <item>
      <title>Thursday</title>
      <description>BAAQMD Air Quality Forecast for Thursday: Northern Zone AQI: 29, Pollutant: Ozone, Coast and Central Bay AQI: Moderate, Pollutant: Ozone, Eastern Zone AQI: Good, Pollutant: PM2.5, South Central Bay AQI: 52, Pollutant: PM2.5, Santa Clara Valley AQI: 44, Pollutant: Ozone, issued December 17, 2026</description>
    </item>
    <item>
      <title>Friday</title>
      <description>BAAQMD Air Quality Forecast for Friday: Northern Zone AQI: Moderate, Pollutant: PM2.5, Coast and Central Bay AQI: 48, Pollutant: Ozone, Eastern Zone AQI: 36, Pollutant: Ozone, South Central Bay AQI: Good, Pollutant: PM2.5, Santa Clara Valley AQI: 88, Pollutant: PM2.5, issued December 18, 2026</description>
    </item>
  </channel>
</rss>
